/*
 * Callbacks that PrivacyDialog.Builder calls with the dialog: onConfirm and onCancel after
 * dismissing it, and the three link methods while it stays open.
 */
package app.user.core.common.dialog;

import com.hjq.base.BaseDialog;

/**
 * The privacy dialog's callbacks: agree, decline, and the three document links.
 */
public interface PrivacyDialogListener {

    void onConfirm(BaseDialog dialog);

    void onCancel(BaseDialog dialog);

    void onUserAgreementClick(BaseDialog dialog);

    void onPersonalClick(BaseDialog dialog);

    void onPlatRuleClick(BaseDialog dialog);
}
