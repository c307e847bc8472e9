/*
 * Builds a full-screen privacy consent panel in code and shows it. A PrivacyDialogBuilder supplies
 * the activity, the container, texts, icons, data groups and callbacks, and Popup builds the views
 * into that container. The static instance tracks the panel on screen. Agreeing goes through
 * PrivacyDialogHolder.accept, which stores the version, removes the panel and then calls onAccept.
 * The confirm panel behind "disagree" starts as a ViewStub that ConfirmPanel keeps until it is
 * needed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrobex.function.R;

/**
 * The privacy consent panel shown over the splash page until the user agrees. Agreeing stores the consent
 * version under {@code sp_accept_lds_privacy_code} (file "app"), removes the panel and runs {@code onAccept};
 * disagreeing asks again in a confirm panel whose "no" closes the page.
 */
public class PrivacyDialog {
    /**
     * Preference key for the agreed version: accept writes builder.version under it in the "app"
     * file, and it is compared against the builder's version.
     */
    public static final String KEY_ACCEPTED_VERSION = "sp_accept_lds_privacy_code";

    /** The panel on screen, or null. */
    public static Popup instance;

    /** Removes the panel from the screen if one is shown. */
    public static void release() {
        // The field is cleared before dismissing, so it never points at a removed panel. A second
        // call finds null and does nothing.
        Popup popup = instance;
        instance = null;
        if (popup != null) {
            popup.dismiss();
        }
    }

    /** One kind of data the app uses, shown with an icon, a title and a description. */
    public static class PrivacyGroupItem {
        /**
         * A titleRes or descRes of 0 leaves that text empty, because Popup.text skips a zero id.
         */
        public final int iconRes;
        public final int titleRes;
        public final int descRes;

        public PrivacyGroupItem(int iconRes, int titleRes, int descRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.descRes = descRes;
        }
    }

    /** What the panel shows and does, fixed by its builder. */
    public static class PrivacyDialogConfig {
        public final PrivacyDialogBuilder builder;

        public PrivacyDialogConfig(PrivacyDialogBuilder builder, Object unused) {
            this.builder = builder;
        }

        /** The settings of the panel. */
        public static class PrivacyDialogBuilder {
            public Activity activity;
            /** Runs (with true) once the user has agreed. */
            public ActionFunction<Boolean, Void> onAccept;
            /**
             * Must be non-null, because Popup adds its root view to it at match-parent size.
             */
            public ViewGroup container;
            /** The consent version; a stored version at least this high counts as agreed. */
            public int version;
            public int iconRes;
            public int titleRes;
            public int tipRes;
            public int buttonBgRes;
            public int buttonColorRes;
            public PrivacyGroupItem[] groups;
            /** Opens the privacy policy. */
            public ActionFunction<Void, Void> onAgree;
            /** Opens the user agreement. */
            public ActionFunction<Void, Void> onDismiss;
            /** When set, disagreeing closes the page without the confirm panel. */
            public boolean exitDirectly;
            public int noButtonBackground;
            public int yesButtonBackground;
        }
    }

    /** The shown panel: its config, its views and the confirm panel behind the "disagree" button. */
    public static class PrivacyDialogHolder {
        public final PrivacyDialogConfig config;
        public ConfirmPanel confirmPanel;
        /**
         * The panel's root FrameLayout while it is attached, otherwise null.
         */
        public View rootView;

        public PrivacyDialogHolder(PrivacyDialogConfig config) {
            this.config = config;
        }

        /** Stores the consent, removes the panel and continues. */
        public void accept() {
            PrivacyDialogConfig.PrivacyDialogBuilder builder = config.builder;
            // The version is stored first, so the consent is already saved when onAccept runs.
            SpHelper.putInt(KEY_ACCEPTED_VERSION, builder.version, "app");
            // The static instance is cleared only when it is this panel, so accepting an older
            // panel leaves a newer one registered.
            if (instance == this) {
                instance = null;
            }
            dismiss();
            if (builder.onAccept != null) {
                // onAccept always receives true. When it is null, only the continuation is skipped
                // and the consent is still stored.
                builder.onAccept.apply(true);
            }
        }

        public void dismiss() {
            View root = rootView;
            // Clearing rootView first turns a second dismiss into a no-op. The view is only
            // detached when its parent is a ViewGroup.
            rootView = null;
            if (root != null && root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
        }
    }

    /** The panel asking again after "disagree"; inflated from its stub on first use. */
    public static class ConfirmPanel {
        public final PrivacyDialogConfig config;
        public final PrivacyDialogHolder holder;
        public final ViewStub panelStub;
        /**
         * Null until the stub is inflated. A ViewStub replaces itself with its layout and can be
         * inflated only once.
         */
        public View panelView;

        public ConfirmPanel(PrivacyDialogHolder holder, ViewStub panelStub) {
            this.holder = holder;
            this.config = holder.config;
            this.panelStub = panelStub;
        }
    }

    /** Builds the panel into the builder's container and shows it. */
    public static class Popup extends PrivacyDialogHolder {

        public Popup(PrivacyDialogConfig config) {
            super(config);
            PrivacyDialogConfig.PrivacyDialogBuilder builder = config.builder;
            Activity activity = builder.activity;
            FrameLayout root = new FrameLayout(activity);
            root.setBackgroundColor(Color.WHITE);
            // The white, clickable root covers the container and takes all touches, so the views
            // under the panel cannot be tapped.
            root.setClickable(true);

            ScrollView scroll = new ScrollView(activity);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            // dp converts to pixels for this screen, so the padding is 24 dp on every side.
            int pad = dp(activity, 24);
            content.setPadding(pad, pad, pad, pad);
            scroll.addView(content);
            root.addView(scroll, new FrameLayout.LayoutParams(-1, -1));

            ImageView icon = new ImageView(activity);
            icon.setImageResource(builder.iconRes);
            content.addView(icon, new LinearLayout.LayoutParams(dp(activity, 64), dp(activity, 64)));
            content.addView(text(activity, builder.titleRes, 20, Color.BLACK));
            content.addView(text(activity, builder.tipRes, 14, Color.DKGRAY));
            // A null groups array shows no data rows. Each group becomes a row with a 32 dp icon
            // on the left and its title and description stacked on the right.
            if (builder.groups != null) {
                for (PrivacyGroupItem group : builder.groups) {
                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setPadding(0, dp(activity, 12), 0, 0);
                    ImageView groupIcon = new ImageView(activity);
                    groupIcon.setImageResource(group.iconRes);
                    row.addView(groupIcon, new LinearLayout.LayoutParams(dp(activity, 32), dp(activity, 32)));
                    LinearLayout texts = new LinearLayout(activity);
                    texts.setOrientation(LinearLayout.VERTICAL);
                    texts.setPadding(dp(activity, 8), 0, 0, 0);
                    texts.addView(text(activity, group.titleRes, 15, Color.BLACK));
                    texts.addView(text(activity, group.descRes, 13, Color.GRAY));
                    row.addView(texts);
                    content.addView(row);
                }
            }

            TextView userAgreement = text(activity, R.string.privacy_user_agreement, 14, Color.BLUE);
            // The links are plain TextViews. A null action makes the click do nothing (see
            // LinkClickListener).
            userAgreement.setOnClickListener(new LinkClickListener(builder.onDismiss));
            content.addView(userAgreement);
            TextView policy = text(activity, R.string.privacy_policy, 14, Color.BLUE);
            policy.setOnClickListener(new LinkClickListener(builder.onAgree));
            content.addView(policy);

            Button agree = new Button(activity);
            agree.setId(R.id.privacy_yes);
            agree.setText(R.string.privacy_agree);
            // 0 means no custom background, so the platform button style stays.
            if (builder.buttonBgRes != 0) {
                agree.setBackgroundResource(builder.buttonBgRes);
            }
            agree.setOnClickListener(new AgreeClickListener(this));
            content.addView(agree, new LinearLayout.LayoutParams(-1, -2));
            Button disagree = new Button(activity);
            disagree.setId(R.id.privacy_no);
            disagree.setText(R.string.privacy_disagree);
            // 0 keeps the default text colour; only the disagree button is ever tinted.
            if (builder.buttonColorRes != 0) {
                disagree.setTextColor(activity.getResources().getColor(builder.buttonColorRes));
            }
            // The disagree click goes to PrivacyPanelClickListener together with this panel.
            disagree.setOnClickListener(new PrivacyPanelClickListener(this));
            content.addView(disagree, new LinearLayout.LayoutParams(-1, -2));

            // The confirm layout is not inflated yet. The stub sits at the bottom of the root,
            // full width with wrap-content height, and the inflated view takes its place there.
            ViewStub panelStub = new ViewStub(activity, R.layout.privacy_confirm_panel);
            root.addView(panelStub, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
            confirmPanel = new ConfirmPanel(this, panelStub);

            // Set before attaching, so accept and dismiss can later detach the root from whichever
            // container it was added to.
            rootView = root;
            builder.container.addView(root, new ViewGroup.LayoutParams(-1, -1));
        }

        /**
         * Shared factory for the panel's texts. The size is in sp, a resId of 0 leaves the text
         * empty, and every view gets 8 dp of top padding.
         */
        private static TextView text(Activity activity, int resId, int sp, int color) {
            TextView view = new TextView(activity);
            if (resId != 0) {
                view.setText(resId);
            }
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            view.setPadding(0, dp(activity, 8), 0, 0);
            return view;
        }

        private static int dp(Activity activity, int dp) {
            // Rounds to the nearest pixel. For example, 24 dp at density 2.75 gives 66 + 0.5 =
            // 66.5, which the cast makes 66; 13 dp at density 1.5 gives 19.5 + 0.5 = 20.
            return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    /** Opens one of the policy pages. */
    public static class LinkClickListener implements View.OnClickListener {
        public final ActionFunction<Void, Void> action;

        public LinkClickListener(ActionFunction<Void, Void> action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // A missing action is ignored, and an action that runs always receives null.
            if (action != null) {
                action.apply(null);
            }
        }
    }

    /** The "agree" button. */
    public static class AgreeClickListener implements View.OnClickListener {
        public final PrivacyDialogHolder holder;

        public AgreeClickListener(PrivacyDialogHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The confirm panel's yes button takes the same path.
            holder.accept();
        }
    }
}
