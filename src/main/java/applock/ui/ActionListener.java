package applock.ui;

/**
 * Each int argument carries a resource id rather than literal text.
 */
public interface ActionListener {
    void onBack();
    void onCancel();
    void onSubmit();
    void showMessage(int stringRes);
    void showError(int errorStringRes);
    void onClose();
    void onRetry();
    void showTitle(int titleRes);
    void showIcon(int iconRes);
    void onInfo();
}
