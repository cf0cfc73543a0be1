/*
 * Builder wires five views of pricay_dialog to one onClick, which forwards each tap to the
 * matching PrivacyDialogListener method and passes along the dialog.
 */
package app.user.core.common.dialog;

import android.content.Context;
import android.view.View;

import cn.niuym.cattlehourse.R;

import com.hjq.base.BaseDialog;

/**
 * First-run privacy consent: agree / decline, and links to the user agreement, the personal
 * information policy and the platform rules. The links leave the dialog open.
 */
public final class PrivacyDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private PrivacyDialogListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.pricay_dialog);
            setOnClickListener(R.id.tv_privacy_confirm, R.id.tv_privacy_cancel,
                    R.id.tv_privacy_user_agreement, R.id.tv_privacy_personal, R.id.tv_privacy_plat_rule);
        }

        public Builder setListener(PrivacyDialogListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // The dialog is fetched first and passed to every callback, including the ones that
            // follow dismiss.
            BaseDialog dialog = getDialog();
            int id = view.getId();
            // setListener must be called before any click, because every branch calls the
            // listener; agree and decline dismiss first and then call back.
            if (id == R.id.tv_privacy_confirm) {
                dismiss();
                listener.onConfirm(dialog);
            } else if (id == R.id.tv_privacy_cancel) {
                dismiss();
                listener.onCancel(dialog);
            } else if (id == R.id.tv_privacy_user_agreement) {
                listener.onUserAgreementClick(dialog);
            } else if (id == R.id.tv_privacy_personal) {
                listener.onPersonalClick(dialog);
            } else if (id == R.id.tv_privacy_plat_rule) {
                listener.onPlatRuleClick(dialog);
            }
        }
    }
}
