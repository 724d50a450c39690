package contract;

/** Extension page that submits data and closes once the data was submitted. */
public interface ExtensionFragment extends ExtensionView {
    void onDismiss();
}
