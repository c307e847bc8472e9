/*
 * Click handler for the privacy dialog. When the builder's exitDirectly flag is set, it finishes
 * the builder's activity; otherwise it shows the confirm panel. The panel is inflated on the first
 * such click only. Its no and yes buttons get the builder's backgrounds and their own listeners.
 * Later clicks just show the kept view.
 */
package unnamed;

import android.view.View;

import com.talrobex.function.R;

public class PrivacyPanelClickListener implements View.OnClickListener {
   public final PrivacyDialog.PrivacyDialogHolder panelHolder;

   public PrivacyPanelClickListener(PrivacyDialog.PrivacyDialogHolder panelHolder) {
      this.panelHolder = panelHolder;
   }

   @Override
   public void onClick(View v) {
      PrivacyDialog.PrivacyDialogHolder pd_holder = panelHolder;

      PrivacyDialog.PrivacyDialogConfig.PrivacyDialogBuilder builder = pd_holder.config.builder;
      if (builder.exitDirectly) {
         builder.activity.finish();
      } else {
         PrivacyDialog.ConfirmPanel view_holder = pd_holder.confirmPanel;
         // A ViewStub can be inflated only once, so the inflated view is kept in panelView and
         // reused.
         if (view_holder.panelView == null) {
            view_holder.panelView = view_holder.panelStub.inflate();
            View noButton = view_holder.panelView.findViewById(R.id.privacy_no);
            noButton.setBackgroundResource(view_holder.config.builder.noButtonBackground);
            noButton.setOnClickListener(new PrivacyNoClickListener(view_holder));
            View yesButton = view_holder.panelView.findViewById(R.id.privacy_yes);
            yesButton.setBackgroundResource(view_holder.config.builder.yesButtonBackground);
            yesButton.setOnClickListener(new PrivacyYesClickListener(view_holder));
         }

         // 0 is View.VISIBLE.
         view_holder.panelView.setVisibility(0);
      }
   }
}
