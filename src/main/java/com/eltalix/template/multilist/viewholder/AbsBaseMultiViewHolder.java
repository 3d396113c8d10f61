/*
 * Base view holder for multi-type lists that receives its item through DataSink.setData and offers
 * navigation helpers for click handling. Every SkipByUri and skipByUri overload funnels into the
 * five-argument static SkipByUri, filling missing arguments with a null Bundle and empty strings;
 * the instance versions use the holder's own context. The callback and context are set before
 * initView runs in the constructor, so initView can use both.
 */
package com.eltalix.template.multilist.viewholder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import app.data.DataSink;

public abstract class AbsBaseMultiViewHolder<T extends IBaseMultiItemEntity> extends BaseViewHolder implements DataSink<T> {

    public AbsBaseMultiViewHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView);
        mIBaseItemCallBack = callBack;
        initView();
    }

    public abstract void initView();

    /**
     * Field initializers run after super(itemView), so itemView is already set when this context
     * is read.
     */
    protected Context mContext = itemView.getContext();


    protected static void SkipByUri(Context context, String uriString){
        SkipByUri(context , uriString , null , "");
    }

    protected void skipByUri(String uriString){
        skipByUri(uriString , null , "");
    }

    protected static void SkipByUri(Context context, String uriString , Bundle bundle){
        SkipByUri(context, uriString, bundle, "");
    }

    protected void skipByUri(String uriString , Bundle bundle){
        skipByUri(uriString, bundle, "");
    }

    protected static void SkipByUri(Context context,  String uriString , String pageFrom){
        SkipByUri(context , uriString , null , pageFrom);
    }

    protected void skipByUri(String uriString , String pageFrom){
        skipByUri(uriString , null , pageFrom);
    }


    protected static void SkipByUri(Context context, String uriString , Bundle bundle , String pageFrom){
        SkipByUri(context, uriString, bundle, pageFrom, "");
    }

    protected void skipByUri(String uriString , Bundle bundle , String pageFrom){
        skipByUri(uriString, bundle, pageFrom, "");
    }

    /**
     * 统一点击跳转函数
     */
    protected static void SkipByUri(Context context , String uriString , Bundle bundle , String pageFrom , String entrance){
        // A null or empty URI makes every overload do nothing.
        if (!TextUtils.isEmpty(uriString)) {
            Uri uri = Uri.parse(uriString);
            Postcard postcard = router.Router.getInstance().build(uri);
            // A supplied Bundle is changed in place by adding page_from; without one, a new Bundle
            // is made only when pageFrom is set. For example skipByUri(uri, "home") arrives here
            // with bundle null, so a fresh Bundle holding page_from=home is attached.
            if(bundle != null){
                if(!TextUtils.isEmpty(pageFrom))
                    bundle.putString("page_from", pageFrom);
                postcard.with(bundle);
            }else{
                if(!TextUtils.isEmpty(pageFrom)) {
                    bundle = new Bundle();
                    bundle.putString("page_from", pageFrom);
                    postcard.with(bundle);
                }
            }
            // entrance is sent as a separate string extra, independent of the Bundle.
            if(!TextUtils.isEmpty(entrance))
                postcard.withString("entrance", entrance);
            postcard.navigation(context);
        }
    }

    protected void skipByUri(String uriString , Bundle bundle , String pageFrom  , String entrance){
        SkipByUri(mContext, uriString, bundle, pageFrom, entrance);
    };

    @Override
    public abstract void setData(T item);

    protected IBaseMultiCallBack mIBaseItemCallBack;
}
