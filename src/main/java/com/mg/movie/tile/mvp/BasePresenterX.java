/*
 * Base presenter that holds a view and a model. When a view is attached and no model is set yet,
 * it creates the model by reflection from the second type argument. Every path that sets a
 * non-null model calls the model's bindPresenter with this presenter, so the two refer to each
 * other. detachView clears only the view, and onDestroy is passed on to the model.
 */
package com.mg.movie.tile.mvp;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BasePresenterX<V extends IBaseView, M extends IBaseModel> implements IBasePresenter<V, M> {

    protected final String TAG = getClass().getSimpleName();
    protected V baseView;
    protected M baseModel;

    public BasePresenterX() {
    }

    public BasePresenterX(V baseView) {
        // Attaching the view here runs bindModel() during construction, before subclass fields are
        // initialised.
        attachView(baseView);
    }

    /**
     * 通过第二个泛型参数反射生成model，也可以调用{@link #bindModel(IBaseModel)}手动设置
     */
    protected M bindModel() {
        Type[] typeArguments = null;
        M model = null;
        try {
            Type type = this.getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                ParameterizedType paramType = (ParameterizedType) type;
                typeArguments = paramType.getActualTypeArguments();
                // Index 1 is M, and its class needs a public no-arg constructor; any failure is
                // logged, then rethrown unchecked.
                model = (M) ((Class) typeArguments[1]).newInstance();
                model.bindPresenter(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "bindModel111: " + "=======" + e.toString());
            throw new RuntimeException(e);
        }
        Log.e(TAG, "bindModel222: " + model);
        return model;
    }


    /**
     * 绑定view，model为空时通过反射生成
     */
    @Override
    public void attachView(V view) {
        baseView = view;
        //已设置model时不再生成
        if (baseModel == null) {
            baseModel = bindModel();
        }
    }


    @Override
    public void bindModel(M baseModel) {
        this.baseModel = baseModel;
        if (this.baseModel != null) {
            this.baseModel.bindPresenter(this);
        }
    }

    @Override
    public void bindViewModel(V baseView, M baseModel) {
        this.baseView = baseView;
        // Unlike attachView, this never creates a model by reflection, so a null model stays null.
        this.baseModel = baseModel;
        if (this.baseModel != null) {
            this.baseModel.bindPresenter(this);
        }

    }

    /**
     * The model is kept, so a later attachView reuses it.
     */
    public void detachView() {
        baseView = null;
    }

    public void onDestroy() {
        if (baseModel != null) {
            baseModel.onDestroy();
        }
    }


    /**
     * 返回view
     */
    public V getVu() {
        return baseView;
    }

}
