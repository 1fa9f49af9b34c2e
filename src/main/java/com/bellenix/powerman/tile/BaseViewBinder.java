/*
 * Fixes BaseViewBinderM's callback type to Object, so callers choose only the tile and item types.
 * Each constructor passes straight to the matching parent constructor, and beforeInit adds nothing
 * to the parent hook.
 */
package com.bellenix.powerman.tile;

import com.mg.movie.tile.base.CallBack;
import com.mg.movie.tile.base.Tile;

public class BaseViewBinder<V extends Tile, T> extends BaseViewBinderM<V, T, Object> {

    public BaseViewBinder(){
        super();
    }

    public BaseViewBinder(Class vuClass){
        super(vuClass);
    }

    public BaseViewBinder(CallBack<Object> itemCallBack){
        super(itemCallBack);
    }

    public BaseViewBinder(Class vuClass, CallBack<Object> itemCallBack){
        super(vuClass, itemCallBack);
    }
    
    @Override
    protected void beforeInit() {
        super.beforeInit();

    }
}
