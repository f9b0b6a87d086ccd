/*
 * Shows a confirmation alert built from a custom layout, with a title, a scrollable message and
 * optional positive and negative buttons. newInstance packs the texts and button flags into the
 * fragment arguments, and onCreateDialog reads them back to build the dialog. onStart restyles
 * whichever buttons exist. A click logs an analytics event, maps the fragment tag to a
 * DialogAction, notifies the result listener for positive or the action listener for negative,
 * then dismisses.
 */
package app.ui.dialogs;

import app.integration.Analytics;

import factory.DialogFactory;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import helpers.FragmentHelper;

import java.util.Objects;

public class ConfirmDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public ActionListener actionListener;
    public ResultListener resultListener;

    /**
     * The keys stored here must match those read back in onCreateDialog, since the Bundle is the
     * only channel between the two.
     */
    public static ConfirmDialogFragment newInstance(String title, String message, boolean hasPositiveButton,
                                                    String positiveText, boolean hasNegativeButton, String negativeText) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putBoolean("has_positive_button", hasPositiveButton);
        args.putString("positive_btn_text", positiveText);
        args.putBoolean("has_negative_button", hasNegativeButton);
        args.putString("negative_btn_text", negativeText);

        ConfirmDialogFragment frag = new ConfirmDialogFragment();
        frag.setArguments(args);

        FragmentHelper.apply(new DialogFactory().create());
        return frag;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A fragment created without arguments fails here instead of building an empty dialog.
        Objects.requireNonNull(args);
        String title = args.getString("title");
        String message = args.getString("message");
        boolean hasPositiveBtn = args.getBoolean("has_positive_button");
        String positiveBtnText = args.getString("positive_btn_text");
        boolean hasNegativeBtn = args.getBoolean("has_negative_button");
        String negativeBtnText = args.getString("negative_btn_text");

        AlertDialog.Builder bld;
        bld = new AlertDialog.Builder(requireActivity(), 2131952849);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View v = inflater.inflate(2131558466, null);
        bld.setView(v);

        TextView titleTv = v.findViewById(2131361985);
        titleTv.setText(title);
        // Accessibility headings exist only from Android P onward, so older versions skip this
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleTv.setAccessibilityHeading(true);
        }

        TextView messageTv = v.findViewById(2131361984);
        messageTv.setText(message);
        // A scrolling movement method lets a long message scroll inside its text view.
        messageTv.setMovementMethod(new ScrollingMovementMethod());

        // Each button is added only when its flag is set, so a text passed with a false flag is
        // ignored.
        if (hasPositiveBtn) {
            bld.setPositiveButton(positiveBtnText, this);
        }
        if (hasNegativeBtn) {
            bld.setNegativeButton(negativeBtnText, this);
        }
        return bld.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        AlertDialog ad = (AlertDialog) dialog;

        // The buttons are queried after super.onStart has shown the dialog, and getButton yields
        // null for a button that was never added.
        Button pos = ad.getButton(DialogInterface.BUTTON_POSITIVE);
        if (pos != null) {
            styleButton(pos);
        }
        Button neg = ad.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (neg != null) {
            styleButton(neg);
        }
    }

    public final void styleButton(Button btn) {
        btn.setTextAppearance(2131952844);
        // Whether to underline comes from a boolean resource, so it can vary by configuration.
        if (getResources().getBoolean(2131034118)) {
            btn.setPaintFlags(btn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        btn.setTextColor(getResources().getColor(2131100492));
        btn.setAllCaps(false);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Analytics.getInstance().onDialogButtonClick();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (resultListener != null) {
                    // The fragment tag must be a DialogAction name such as EDIT_IMAGE; valueOf
                    // throws for any other tag, including null.
                    DialogAction action = DialogAction.valueOf(getTag());
                    resultListener.onResult(action);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (actionListener != null) {
                    DialogAction action = DialogAction.valueOf(getTag());
                    actionListener.onAction(action);
                }
                break;
        }
        // Dismissal follows every click, even when no listener is set.
        dismiss();
    }

    public interface ActionListener {
        void onAction(DialogAction action);
    }

    public enum DialogAction {
        EDIT_IMAGE;

        /**
         * A fresh array is built on each call, so changing it does not affect later callers.
         */
        public static DialogAction[] allActions() {
            return new DialogAction[]{EDIT_IMAGE};
        }
    }

    public interface ResultListener {
        void onResult(DialogAction result);
    }
}
