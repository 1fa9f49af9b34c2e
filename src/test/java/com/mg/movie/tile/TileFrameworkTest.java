/*
 * Declares minimal subclasses of the tile framework's base classes, each bound to its tile or
 * presenter through generic type arguments, and checks both hosting and MVP wiring. ShownTile
 * inflates title_tips, whose textView lets assertShown confirm that the tile's view is attached
 * and shown in an activity, a fragment, a bottom dialog fragment, a full-screen dialog and a popup
 * window. A second test checks that a result delivered to the activity reaches a launcher
 * registered on it. The MVP test constructs tiles with no host at all and expects the presenter,
 * its model and the presenter's back-reference to the tile to be in place already.
 */
package com.mg.movie.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;

import com.TM.inverter.R;
import com.mg.movie.tile.base.BaseTile;
import com.mg.movie.tile.base.Tile;
import com.mg.movie.tile.bind.BaseDialogFragment;
import com.mg.movie.tile.bind.BasePresenterActivity;
import com.mg.movie.tile.bind.BasePresenterFragment;
import com.mg.movie.tile.bind.BaseTileDialog;
import com.mg.movie.tile.bind.BaseTilePopWindow;
import com.mg.movie.tile.mvp.BaseModel;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.mg.movie.tile.mvp.BaseMvpTile;
import com.mg.movie.tile.mvp.BasePresenterX;
import com.mg.movie.tile.mvp.IBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 18: a Tile shows in each host; MVP tiles build presenter and model from their type arguments. */
@RunWith(RobolectricTestRunner.class)
public class TileFrameworkTest {

    /**
     * The smallest possible tile: only a layout id, with Object as its type argument.
     */
    public static class ShownTile extends BaseTile<Object> {
        @Override
        public int getLayoutId() {
            return R.layout.title_tips;
        }
    }

    /**
     * Gets its ShownTile from the type argument alone; tile() hands the framework's vu field to
     * the test.
     */
    public static class TileActivity extends BasePresenterActivity<ShownTile> {
        Tile tile() {
            return vu;
        }
    }

    public static class TileFragment extends BasePresenterFragment<ShownTile> {
    }

    public static class TileDialogFragment extends BaseDialogFragment<ShownTile> {
    }

    public static class Model extends BaseModel<Presenter> {
    }

    /**
     * Names Model as its model type, and Model names this class in turn; baseModel is expected to
     * be built from that argument.
     */
    public static class Presenter extends BasePresenterX<IBaseView, Model> {
        Model model() {
            return baseModel;
        }
    }

    public static class AutoTile extends BaseMvpAutoTile<Presenter> {
        Presenter presenter() {
            return mPresenter;
        }
    }

    /**
     * Unlike AutoTile, this tile implements IBaseView itself, so both ways of attaching a
     * presenter are covered.
     */
    public static class ViewTile extends BaseMvpTile<Presenter> implements IBaseView<Presenter> {
        Presenter presenter() {
            return mPresenter;
        }
    }

    @Test
    public void tileShowsInEachHost() {
        TileActivity activity = Robolectric.buildActivity(TileActivity.class).setup().get();
        assertShown("activity", activity.tile());

        FragmentManager fm = activity.getSupportFragmentManager();
        TileFragment fragment = new TileFragment();
        // commitNow runs the transaction at once, so the fragment's tile exists before it is
        // checked.
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertShown("fragment", fragment.vu);

        TileDialogFragment dialogFragment = new TileDialogFragment();
        dialogFragment.show(fm, "bottom");
        fm.executePendingTransactions();
        // Pending transactions and then the looper are run so the dialog window is created and
        // laid out before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown("bottom dialog fragment", dialogFragment.vu);

        ShownTile dialogTile = new ShownTile();
        // The tile is passed in rather than built by the dialog, so the test keeps a reference to
        // inspect.
        new BaseTileDialog(activity, dialogTile).show();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown("full-screen dialog", dialogTile);

        ShownTile popTile = new ShownTile();
        // Anchored at the bottom of the activity's decor view, so the popup's window belongs to
        // the top activity.
        new BaseTilePopWindow(activity, popTile, false, 0)
                .showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertShown("popup", popTile);
    }

    @Test
    public void activityHandsResultsOnToItsResultRegistry() {
        // The launcher is registered before start(), since androidx rejects registrations once the
        // activity is STARTED.
        ActivityController<TileActivity> controller = Robolectric.buildActivity(TileActivity.class).create();
        ActivityResult[] got = {null};
        ActivityResultLauncher<Intent> launcher = controller.get()
                .registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> got[0] = result);
        controller.start().resume();
        Intent pick = new Intent("pick");
        launcher.launch(pick);
        // The callback fires only if the activity forwards this result to its result registry.
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent("picked"));
        assertEquals(Activity.RESULT_OK, got[0].getResultCode());
    }

    /**
     * Four checks in turn: the tile exists, its view was created, that view is shown in a window,
     * and the layout's textView is inside it.
     */
    private static void assertShown(String host, Tile tile) {
        assertNotNull(host, tile);
        View view = tile.getView();
        assertNotNull(host, view);
        assertTrue(host, view.isShown());
        assertNotNull(host, view.findViewById(R.id.textView));
    }

    @Test
    public void mvpTilesBuildPresenterAndModelFromTypeArguments() {
        // Only constructed, never hosted, so presenter and model must be created in the
        // constructor.
        AutoTile autoTile = new AutoTile();
        ViewTile viewTile = new ViewTile();
        for (Presenter presenter : new Presenter[]{autoTile.presenter(), viewTile.presenter()}) {
            assertNotNull(presenter);
            assertNotNull(presenter.model());
        }
        // The presenter's getVu has to return the very tile that built it.
        assertSame(autoTile, autoTile.presenter().getVu());
        assertSame(viewTile, viewTile.presenter().getVu());
    }
}
