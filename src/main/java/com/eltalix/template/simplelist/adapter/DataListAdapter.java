package com.eltalix.template.simplelist.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import listing.BaseListItem;

/**
 * Adapter of the list templates. Rows are bound by the page (IViewHolder.convert) or, when the
 * page leaves them, by the holder's setData. Holders are of the class the page names as its K
 * type argument.
 */
public abstract class DataListAdapter<T extends BaseListItem, K extends AbsDataListVH<T>> extends BaseQuickAdapter<T, K> {

    private final IViewHolder<T, K> mViewHolder;

    public DataListAdapter(@LayoutRes int layoutResId, @Nullable List<T> data, IViewHolder<T, K> viewHolder) {
        super(layoutResId, data);
        mViewHolder = viewHolder;
    }

    @Override
    protected void convert(K helper, T item) {
        if (!mViewHolder.convert(helper, item)) {
            helper.setData(item);
        }
    }

    /**
     * The list has come to its last page: the end footer shows, unless shouldHideLoadEnd says to
     * remove it.
     */
    @Override
    public void loadMoreEnd() {
        if (shouldHideLoadEnd()) {
            loadMoreEnd(true);
        } else {
            onLoadMoreEnd();
        }
    }

    /**
     * @return true to remove the footer at the end of the list instead of showing the end view
     */
    public boolean shouldHideLoadEnd() {
        return false;
    }

    /**
     * Shows the end-of-list footer.
     */
    public void onLoadMoreEnd() {
        loadMoreEnd(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass(mViewHolder.getClass());
        if (holderClass == null) {
            return super.createBaseViewHolder(view);
        }
        try {
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getDeclaringClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(mViewHolder, view);
            }
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    /**
     * The first type argument, up the page's class hierarchy, that is a row holder class.
     */
    private static Class<?> findHolderClass(Class<?> pageClass) {
        for (Class<?> c = pageClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                if (argument instanceof Class && AbsDataListVH.class.isAssignableFrom((Class<?>) argument)) {
                    return (Class<?>) argument;
                }
            }
        }
        return null;
    }
}
