/*
 * Shows a modal alert whose title, message and up to three buttons are described by resource ids
 * kept in the fragment's argument Bundle. Builder collects the ids, format arguments and
 * listeners, and its show() passes them to Companion.createFragment, which writes them under fixed
 * keys before the fragment is shown. When the dialog is created, onCreateDialog reads the same
 * keys back, formats the strings and wires each button to a static handler that looks up its
 * listener in the Bundle at click time. A zero id under any key leaves that part out of the
 * dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.res.StringIds;
import app.resources.AnalyticsKeys;
import app.theme.ThemeManager;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AlertDialogFragment extends DialogFragment {

  /**
   * Single shared instance; Builder.show passes it explicitly to Companion.newInstance, which
   * forwards to its createFragment.
   */
  public static final Companion companion = new Companion(null);

  // ================== Button Listeners ==================

  public static abstract class AlertButtonListener implements Parcelable {

    /**
     * Listeners travel inside the argument Bundle, so they must be Parcelable; returning 0 reports
     * no file descriptors in the flattened form.
     */
    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
      // The base class writes nothing to the parcel, so fields a subclass holds are not written
      // unless the subclass overrides this method.
      Intrinsics.checkNotNullParameter(dest, "dest");
    }

    /**
     * Receives the fragment whose button was pressed.
     */
    public abstract void onClick(@NotNull AlertDialogFragment dialog);
  }

  // ================== Dialog ==================

  @Override
  @NotNull
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // The base dialog returned here is discarded; only the AlertDialog built below is returned.
    super.onCreateDialog(savedInstanceState);
    // The second argument is the theme resource the builder styles the dialog with.
    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StringIds.stringResI);
    Bundle arguments = getArguments();
    // Without arguments no title, message or button is set, and the builder keeps its default
    // cancelable setting.
    if (arguments != null) {
      // getInt returns 0 for a missing key, so a zero or absent id skips the title.
      if (arguments.getInt("title") != 0) {
        int titleId = arguments.getInt("title");
        String[] titleArgs = arguments.getStringArray("TITLE_ARGS");
        // The stored strings fill the resource's format placeholders; for example a title resource
        // "Delete %1$s?" with TITLE_ARGS {"notes"} gives "Delete notes?".
        String title = getString(titleId, Arrays.copyOf(titleArgs, titleArgs.length));
        builder.setTitle(title);
      }
      if (arguments.getInt("message") != 0) {
        int messageId = arguments.getInt("message");
        String[] messageArgs = arguments.getStringArray("MESSAGE_ARGS");
        String message = getString(messageId, Arrays.copyOf(messageArgs, messageArgs.length));
        // The formatted message is parsed as HTML, so tags in the resource or in the arguments
        // become styled text.
        builder.setMessage(Html.fromHtml(message));
      }
      if (arguments.getInt("positive_button_name") != 0) {
        // Each lambda captures this fragment and the Bundle read above; the static handler fetches
        // the listener only when the button is tapped.
        AlertDialogFragment positiveFragment = this;
        builder.setPositiveButton(arguments.getInt("positive_button_name"),
            (DialogInterface.OnClickListener) (dialog, id) -> {
              onPositiveClicked(arguments, positiveFragment, dialog, id);
            });
      }
      if (arguments.getInt("negative_button_name") != 0) {
        AlertDialogFragment negativeFragment = this;
        builder.setNegativeButton(arguments.getInt("negative_button_name"),
            (DialogInterface.OnClickListener) (dialog, id) -> {
              onNegativeClicked(arguments, negativeFragment, dialog, id);
            });
      }
      // The neutral keys are upper case, unlike the positive and negative ones; createFragment
      // writes the same spelling, so both places must change together.
      if (arguments.getInt("NEUTRAL_BUTTON_NAME") != 0) {
        AlertDialogFragment neutralFragment = this;
        builder.setNeutralButton(arguments.getInt("NEUTRAL_BUTTON_NAME"),
            (DialogInterface.OnClickListener) (dialog, id) -> {
              onNeutralClicked(arguments, neutralFragment, dialog, id);
            });
      }
      // This makes the AlertDialog itself non-cancelable; Builder.show separately passes
      // Builder.cancelable to the fragment's setCancelable.
      builder.setCancelable(false);
    }
    // show() creates the dialog's views, which getButton needs in order to return the buttons
    // styled below.
    AlertDialog alertDialog = builder.show();
    Context context = getContext();
    if (context != null) {
      ThemeManager themeManager = ThemeManager.instance;
      // One theme color is resolved and applied to every button.
      int color = themeManager.resolveThemeColor(context, AnalyticsKeys.dialogButtonColor);
      // -2, -1 and -3 are DialogInterface's negative, positive and neutral button ids; all three
      // are styled whether or not their label id was 0.
      alertDialog.getButton(-2).setTextColor(color);
      alertDialog.getButton(-1).setTextColor(color);
      alertDialog.getButton(-3).setTextColor(color);
      alertDialog.getButton(-2).setAllCaps(true);
      alertDialog.getButton(-1).setAllCaps(true);
      alertDialog.getButton(-3).setAllCaps(true);
    }
    Intrinsics.checkNotNullExpressionValue(alertDialog, "let(...)");
    return alertDialog;
  }

  /**
   * Anything under the positive listener key that is not an AlertButtonListener, including null,
   * is ignored, and the click only closes the dialog.
   */
  private static final void onPositiveClicked(Bundle arguments,
      AlertDialogFragment dialogFragment, DialogInterface dialog, int id) {
    Parcelable parcelable = arguments.getParcelable("positive_button_listener");
    AlertButtonListener alertButtonListener = (parcelable instanceof AlertButtonListener ? (AlertButtonListener) parcelable : null);
    if (alertButtonListener != null) {
      alertButtonListener.onClick(dialogFragment);
    }
  }

  /**
   * Same lookup as onPositiveClicked, using the negative listener key.
   */
  private static final void onNegativeClicked(Bundle arguments,
      AlertDialogFragment dialogFragment, DialogInterface dialog, int id) {
    Parcelable parcelable = arguments.getParcelable("negative_button_listener");
    AlertButtonListener alertButtonListener = (parcelable instanceof AlertButtonListener ? (AlertButtonListener) parcelable : null);
    if (alertButtonListener != null) {
      alertButtonListener.onClick(dialogFragment);
    }
  }

  /**
   * Same lookup again, using the upper-case neutral listener key.
   */
  private static final void onNeutralClicked(Bundle arguments,
      AlertDialogFragment dialogFragment, DialogInterface dialog, int id) {
    Parcelable parcelable = arguments.getParcelable("NEUTRAL_BUTTON_LISTENER");
    AlertButtonListener alertButtonListener = (parcelable instanceof AlertButtonListener ? (AlertButtonListener) parcelable : null);
    if (alertButtonListener != null) {
      alertButtonListener.onClick(dialogFragment);
    }
  }

  // ================== Builder ==================

  public static final class Builder {

    /**
     * Every resource id defaults to 0, which onCreateDialog treats as absent.
     */
    private int titleId;
    private int messageId;
    private int positiveButtonId;
    private int negativeButtonId;
    private int neutralButtonId;
    /**
     * Empty by default, so the format call in onCreateDialog always receives an array.
     */
    private String[] titleArgs = new String[0];
    /**
     * Defaults to true and is handed to the fragment's setCancelable in show().
     */
    private boolean cancelable = true;
    private String[] messageArgs = new String[0];
    private AlertButtonListener positiveListener;
    private AlertButtonListener negativeListener;
    private AlertButtonListener neutralListener;

    public Builder() {
    }

    // Bit 2 of mask set means the title arguments take their default value.
    public static Builder setTitleWithArgs$default(Builder builder, int titleId,
        String[] titleArgs,
        int mask, Object unused) {
      // When the bit is set, any titleArgs passed in are replaced.
      if ((mask & 2) != 0) {
        titleArgs = new String[0];
      }
      return builder.setTitleWithArgs(titleId, titleArgs);
    }

    @NotNull
    public final Builder setTitleWithArgs(int titleId, @NotNull String[] titleArgs) {
      Intrinsics.checkNotNullParameter(titleArgs, "args");
      this.titleId = titleId;
      this.titleArgs = titleArgs;
      return this;
    }

    // Bit 2 of mask set means the message arguments take their default value.
    public static Builder setMessageWithArgs$default(Builder builder, int messageId,
        String[] messageArgs,
        int mask, Object unused) {
      if ((mask & 2) != 0) {
        messageArgs = new String[0];
      }
      return builder.setMessageWithArgs(messageId, messageArgs);
    }

    @NotNull
    public final Builder setMessageWithArgs(int messageId, @NotNull String[] messageArgs) {
      Intrinsics.checkNotNullParameter(messageArgs, "args");
      this.messageId = messageId;
      this.messageArgs = messageArgs;
      return this;
    }

    @NotNull
    public final Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    @NotNull
    public final Builder setTitle(int titleId) {
      // Passes mask 2, so the title arguments become an empty array; this also clears arguments
      // set by an earlier setTitleWithArgs call.
      return setTitleWithArgs$default(this, titleId, null, 2, null);
    }

    @NotNull
    public final Builder setTitleWithArgs(int titleId) {
      // Behaves exactly like setTitle.
      return setTitleWithArgs$default(this, titleId, null, 2, null);
    }

    @NotNull
    public final Builder setMessageWithArgs(int messageId) {
      // Both single-argument message setters pass mask 2 and so reset the message arguments to an
      // empty array.
      return setMessageWithArgs$default(this, messageId, null, 2, null);
    }

    @NotNull
    public final Builder setMessage(int messageIdDes) {
      return setMessageWithArgs$default(this, messageIdDes, null, 2, null);
    }

    @NotNull
    public final Builder setPositiveButton(int resId, @NotNull AlertButtonListener buttonListener) {
      // A later call replaces both the label id and the listener for this button; the negative and
      // neutral setters follow the same rule.
      Intrinsics.checkNotNullParameter(buttonListener, "listener");
      this.positiveListener = buttonListener;
      this.positiveButtonId = resId;
      return this;
    }

    @NotNull
    public final Builder setNegativeButton(int resId, @NotNull AlertButtonListener buttonListener) {
      Intrinsics.checkNotNullParameter(buttonListener, "listener");
      this.negativeListener = buttonListener;
      this.negativeButtonId = resId;
      return this;
    }

    @NotNull
    public final Builder setNeutralButton(int resId, @NotNull AlertButtonListener buttonListener) {
      Intrinsics.checkNotNullParameter(buttonListener, "listener");
      this.neutralListener = buttonListener;
      this.neutralButtonId = resId;
      return this;
    }

    @NotNull
    public final AlertDialogFragment show(@NotNull Activity activity,
        @NotNull String tag) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(tag, "tag");
      // Packs every value into the argument Bundle; a button whose listener was never set stores
      // null and only closes the dialog on click.
      var alertDialog = AlertDialogFragment.Companion.newInstance(
          AlertDialogFragment.companion,
          titleId, titleArgs, messageId, messageArgs, positiveButtonId, positiveListener,
          negativeButtonId, negativeListener, neutralButtonId, neutralListener);
      alertDialog.setCancelable(cancelable);
      // The cast requires an AppCompatActivity; any other Activity throws ClassCastException here.
      alertDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), tag);
      // The fragment is returned after show() has added it under the given tag.
      return alertDialog;
    }
  }

  // ================== Companion ==================

  public static final class Companion {

    private Companion() {
    }

    /**
     * Static entry point that forwards every value unchanged to the given companion's
     * createFragment.
     */
    public static final AlertDialogFragment newInstance(Companion companion, int titleId,
        String[] titleArgs, int messageId, String[] messageArgs,
        int positiveButtonId, AlertButtonListener positiveListener,
        int negativeButtonId, AlertButtonListener negativeListener, int neutralButtonId,
        AlertButtonListener neutralListener) {
      return companion.createFragment(titleId, titleArgs, messageId, messageArgs, positiveButtonId,
          positiveListener, negativeButtonId, negativeListener, neutralButtonId, neutralListener);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private final AlertDialogFragment createFragment(int titleId, String[] titleArgs, int messageId,
        String[] messageArgs, int positiveButtonId, AlertButtonListener positiveListener,
        int negativeButtonId, AlertButtonListener negativeListener,
        int neutralButtonId, AlertButtonListener neutralListener) {
      // The fragment receives its configuration only through setArguments, so the system keeps it
      // with the fragment when it is recreated.
      AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
      Bundle bundle = new Bundle();
      // These keys must match the ones read in onCreateDialog and in the three click handlers.
      bundle.putInt("title", titleId);
      bundle.putStringArray("TITLE_ARGS", titleArgs);
      bundle.putInt("message", messageId);
      bundle.putStringArray("MESSAGE_ARGS", messageArgs);
      bundle.putInt("positive_button_name", positiveButtonId);
      bundle.putInt("negative_button_name", negativeButtonId);
      bundle.putInt("NEUTRAL_BUTTON_NAME", neutralButtonId);
      bundle.putParcelable("positive_button_listener", (Parcelable) positiveListener);
      bundle.putParcelable("negative_button_listener", (Parcelable) negativeListener);
      bundle.putParcelable("NEUTRAL_BUTTON_LISTENER", (Parcelable) neutralListener);
      alertDialogFragment.setArguments(bundle);
      return alertDialogFragment;
    }

  }

}
