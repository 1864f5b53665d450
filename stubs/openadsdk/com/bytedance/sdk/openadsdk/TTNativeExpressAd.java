// Stand-in for the unavailable ad SDK (Pangle/openadsdk, not served): only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTNativeExpressAd {
    private static final int HEIGHT_DP = 60;
    private final Context mContext;
    private final float mWidth;
    private final FilterWord mFilterWord = new FilterWord("不感兴趣");
    private ExpressAdInteractionListener mListener;
    private TTDislikeDialogAbstract mDislikeDialog;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private View mView;

    TTNativeExpressAd(Context context, float width) {
        mContext = context;
        mWidth = width;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Reports success with a grey placeholder showing "AD"; a tap on it is a dislike.
     */
    public void render() {
        TextView view = new TextView(mContext);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (HEIGHT_DP * mContext.getResources().getDisplayMetrics().density)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDislikeDialog != null) {
                    mDislikeDialog.show();
                } else if (mDislikeCallback != null) {
                    mDislikeCallback.onSelected(0, mFilterWord.getName());
                }
            }
        });
        mView = view;
        if (mListener != null) {
            mListener.onRenderSuccess(view, mWidth, HEIGHT_DP);
        }
    }

    /**
     * The view render() made, for a list adapter to place.
     */
    public View getExpressAdView() {
        return mView;
    }

    /**
     * Not a download ad.
     */
    public int getInteractionType() {
        // Fixed in this stub; the real SDK returns the loaded ad's own interaction type, which can
        // be TTAdConstant.INTERACTION_TYPE_DOWNLOAD.
        return 2;
    }

    /**
     * The listener is dropped here, so no download callbacks ever arrive, unlike the real SDK.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public List<FilterWord> getFilterWords() {
        return Collections.singletonList(mFilterWord);
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        mDislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
