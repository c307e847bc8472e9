/*
 * Shows either a spinning loading icon with a message or an error or empty-data panel with an
 * icon, a message, a tip line and an optional explanation. showState stores the requested state
 * and texts in fields. For the three error states it schedules a task 100 ms later, and the static
 * show methods build the panel from those stored fields. Clicks reach errorListener only while one
 * of the error states is recorded.
 */
package com.talrobex.framework.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrobex.framework.R;

import unnamed.DataErrorTask;
import unnamed.NetworkErrorTask;
import unnamed.NoDataTask;

public class HintView extends LinearLayout implements View.OnClickListener {
    /**
     * Drawables set as the icon's background: the loading one is spun by startRotateAnimation, and
     * the error one replaces it in the show methods.
     */
    public int loadingImageRes = R.drawable.loading;
    public int errorImageRes = R.drawable.error;

    public TextView errorMessageView = null;
    public TextView errorTipsView = null;
    public ImageView iconView = null;

    /**
     * Written by showState and read later by the static show methods, so they must hold the texts
     * before those run.
     */
    public String errorMessageText = "";
    public String errorTipsText = "";
    public TextView explanationView = null;
    public OnClickListener errorListener;
    /**
     * Starts as LOADING to match the spinner that initViews starts; onClick decides from this
     * value.
     */
    public HintState model = HintState.LOADING;
    /**
     * Set by setExplanation; only showNetworkError uses it to show the explanation again.
     */
    public boolean hasExplanation = false;

    public Context context;

    public static enum HintState {
        LOADING, NETWORK_ERROR, HINDDEN, DATA_ERROR, NO_DATA
    }

    public HintView(Context context) {
        super(context, null);
        this.context = context;
        initViews();
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflates err_page into this view and looks up four children; each of those ids must exist in
     * that layout, or later calls on these fields fail.
     */
    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.err_page, this, true);
        errorMessageView = (TextView) findViewById(R.id.errorMessage);
        errorTipsView = (TextView) findViewById(R.id.errorTips);
        iconView = (ImageView) findViewById(R.id.iv_hint_icon);
        explanationView = (TextView) findViewById(R.id.detailed_explanation);
        setBackgroundResource(R.color.loading_bg);
        // The whole view is clickable; onClick filters clicks by state.
        setOnClickListener(this);
        // default is loading state
        startRotateAnimation(loadingImageRes);
    }

    /**
     * @param state   The type of view.
     * @param message The text to be displayed to the main
     * @param tips    The text to be displayed under the main text.
     */
    public void showState(HintState state, String message, String tips) {
        // Stored first so that the delayed tasks and show methods see the new texts.
        model = state;
        errorMessageText = message;
        errorTipsText = tips;
        // Hidden for every state; showNetworkError is the only path that shows it again.
        explanationView.setVisibility(GONE);
        switch (state) {
            case NETWORK_ERROR:

                // new Handler() binds to the calling thread's looper, so showState must run on a
                // thread that has one. The error panel appears about 100 ms later.
                new Handler().postDelayed(new NetworkErrorTask(this), 100);

                break;


            case DATA_ERROR:

                new Handler().postDelayed(new DataErrorTask(this), 100);

                break;

            case NO_DATA:

                new Handler().postDelayed(new NoDataTask(this), 100);

                break;

            // Loading is shown at once, without delay: the tips are hidden and the message falls
            // back to R.string.loadding when empty.
            case LOADING:

                setVisibility(View.VISIBLE);
                postInvalidate(); //刷新一下

                startRotateAnimation(loadingImageRes);
                getErrorTipsTextView().setVisibility(View.GONE);
                if (!TextUtils.isEmpty(message)) {
                    setErrorMessag(message);
                } else {
                    setErrorMessag(R.string.loadding);
                }
                errorMessageView.setVisibility(View.VISIBLE);
                break;
            case HINDDEN:
                setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * A null errorTipsText hides the tip line, an empty one shows R.string.re_load, and any other
     * text is shown as given. An empty message falls back to R.string.network_loading_error.
     */
    public static void showNetworkError(HintView view) {
        view.clearLoadingAnimation();

        view.setVisibility(View.VISIBLE);
        view.postInvalidate(); //刷新一下
        if (view.hasExplanation) {
            view.explanationView.setVisibility(VISIBLE);
        }
        view.getErrorTipsTextView().setVisibility(View.VISIBLE);
        // Replacing the background swaps the spinner image for the error image, after its
        // animation was cleared above.
        view.getErrorImageView().setBackgroundResource(view.errorImageRes);
        view.errorMessageView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(view.errorMessageText)) {
            view.setErrorMessag(view.errorMessageText);
        } else {
            view.setErrorMessag(R.string.network_loading_error);
        }
        if (view.errorTipsText == null) {
            view.getErrorTipsTextView().setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(view.errorTipsText)) {
                view.setErrorTipsMsg(view.errorTipsText);
            } else {
                view.setErrorTipsMsg(R.string.re_load);
            }
        }
    }

    public final void clearLoadingAnimation() {
        getErrorImageView().clearAnimation();
    }

    /**
     * Like showNetworkError, but it never shows the explanation, and a null tips text counts as
     * empty, because TextUtils.isEmpty(null) is true, so R.string.re_load is shown.
     */
    public static void showDataError(HintView view) {
        view.clearLoadingAnimation();
        view.setVisibility(View.VISIBLE);
        view.postInvalidate(); //刷新一下
        view.getErrorTipsTextView().setVisibility(View.VISIBLE);
        view.getErrorImageView().setBackgroundResource(view.errorImageRes);
        view.errorMessageView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(view.errorMessageText)) {
            view.setErrorMessag(view.errorMessageText);
        } else {
            view.setErrorMessag(R.string.network_loading_error);
        }

        if (!TextUtils.isEmpty(view.errorTipsText)) {
            view.setErrorTipsMsg(view.errorTipsText);
        } else {
            view.setErrorTipsMsg(R.string.re_load);
        }
    }

    /**
     * The stored texts swap places here: errorMessageText goes to the tip line and errorTipsText
     * to the main message. For example, showState(NO_DATA, "A", "B") shows "B" as the main text
     * and "A" under it.
     */
    public static void showNoData(HintView view) {
        view.clearLoadingAnimation();
        view.setVisibility(View.VISIBLE);
        view.postInvalidate(); //刷新一下
        view.getErrorTipsTextView().setVisibility(View.VISIBLE);
        view.getErrorImageView().setBackgroundResource(view.errorImageRes);

        if (!TextUtils.isEmpty(view.errorMessageText)) {
            view.setErrorTipsMsg(view.errorMessageText);
        } else {
            view.setErrorTipsMsg(R.string.goto_feedback);
        }
        view.errorMessageView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(view.errorTipsText)) {
            view.setErrorMessag(view.errorTipsText);
        } else {
            view.setErrorMessag(R.string.network_no_data);
        }
    }

    /**
     * set loading image res for the loading animation
     */
    public void setLoadingImage(int resourceId) {
        loadingImageRes = resourceId;
    }

    /**
     * Used the next time a show method sets the error icon.
     */
    public void setErrorImageResourceId(int id) {
        errorImageRes = id;
    }

    /**
     * setBackgroundColor treats the argument as an ARGB colour value, not as a resource id.
     */
    public void setErrorBgColor(int id) {
        setBackgroundColor(id);
    }

    /**
     * setTextColor likewise takes a colour value, not a resource id.
     */
    public void setErrorMsgColor(int id) {
        errorMessageView.setTextColor(id);
    }


    public void setErrorMessag(int id) {
        errorMessageView.setText(id);
    }

    public void setErrorMessag(String text) {
        errorMessageView.setText(text);
    }

    public TextView getErrorTextView() {
        return errorMessageView;
    }

    private TextView getErrorTipsTextView() {
        return errorTipsView;
    }

    public void setErrorTipsMsg(int id) {
        errorTipsView.setText(id);
    }

    public void setErrorTipsMsg(String text) {
        errorTipsView.setText(text);
    }

    private ImageView getErrorImageView() {
        return iconView;
    }

    public void setErrorListener(OnClickListener listener) {
        errorListener = listener;
    }

    /**
     * Sets res as the icon's background and spins it about its centre from 0 to 360 degrees every
     * 2000 ms, at constant speed. It repeats until clearLoadingAnimation runs.
     */
    public final void startRotateAnimation(int res) {
        getErrorImageView().setBackgroundResource(res);
        Animation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(2000);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        getErrorImageView().startAnimation(rotate);
    }

    public HintState getCurModel() {
        return model;
    }

    /**
     * Clicks while LOADING or HINDDEN are ignored; in the error states they go to errorListener if
     * one is set.
     */
    @Override
    public void onClick(View v) {
        switch (model) {
            case NETWORK_ERROR:
            case DATA_ERROR:
            case NO_DATA:
                if (errorListener != null)
                    errorListener.onClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * Null or empty text hides the explanation and clears hasExplanation; the text is assigned in
     * either case.
     */
    public void setExplanation(String detailedExplanation) {
        hasExplanation = !TextUtils.isEmpty(detailedExplanation);
        explanationView.setVisibility(hasExplanation ? VISIBLE : GONE);
        explanationView.setText(detailedExplanation);
    }

    /**
     * This listener applies only to the explanation text and is separate from errorListener.
     */
    public void setExplanationListener(OnClickListener listener) {
        explanationView.setOnClickListener(listener);
    }
}
