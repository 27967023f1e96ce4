/*
 * Turns a TextInputLayout's end icon into a show/hide toggle for the password text. initialize()
 * sets the eye icon, its description and a click handler, registers two listeners on the layout,
 * and masks the EditText when its input type is a password variation. The current state is read
 * from whether the EditText's transformation method is a PasswordTransformationMethod. The watcher
 * and the attach listener copy that state into the icon's checked state, and the end-icon-change
 * listener restores masking when this toggle is replaced.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

/** A delegate for TextInputLayout to show/hide the password EditText value. */
public class PasswordToggleDelegate extends EndIconHandler {

  /**
   * Before every edit, the toggle's checked state is set to the negation of isPasswordHidden.
   */
  private final TextWatcher passwordWatcher =
      new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          endIconView.setChecked(!isPasswordHidden(PasswordToggleDelegate.this));
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {}
      };

  private final TextInputLayout.OnEditTextAttachedListener editTextAttachListener =
      new TextInputLayout.OnEditTextAttachedListener() {
        @Override
        public void onEditTextAttached(@NonNull TextInputLayout textInputLayout) {
          EditText editText = textInputLayout.getEditText();
          textInputLayout.setEndIconVisible(true);
          textInputLayout.setEndIconCheckable(true);
          endIconView.setChecked(!isPasswordHidden(PasswordToggleDelegate.this));
          // Removing the watcher before adding it keeps it attached only once when the same
          // EditText is attached again.
          editText.removeTextChangedListener(passwordWatcher);
          editText.addTextChangedListener(passwordWatcher);
        }
      };

  private final TextInputLayout.OnEndIconChangedListener endIconChangeListener =
      new TextInputLayout.OnEndIconChangedListener() {
        @Override
        public void onEndIconChanged(@NonNull TextInputLayout textInputLayout, int previousIcon) {
          EditText editText = textInputLayout.getEditText();
          if (editText == null) {
            return;
          }

          // This runs only when the icon that was replaced was this password toggle. Masking is
          // restored so the text is not left visible, and the watcher is removed so it stops
          // driving the new icon's checked state.
          if (previousIcon == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.removeTextChangedListener(passwordWatcher);
          }
        }
      };

  public PasswordToggleDelegate(@NonNull TextInputLayout textInputLayout) {
    super(textInputLayout);
  }

  @Override
  public void initialize() {
    // The drawable and description are loaded from Material component resources, through
    // AppCompatResources, using the inherited context.
    textInputLayout.setEndIconDrawable(AppCompatResources.getDrawable(context, R.drawable.design_password_eye));
    textInputLayout.setEndIconContentDescription(textInputLayout.getResources().getText(R.string.password_toggle_content_description));
    textInputLayout.setEndIconOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            EditText editText = textInputLayout.getEditText();
            if (editText == null) {
              return;
            }

            // Store the current cursor position
            final int selectionStart = editText.getSelectionEnd();

            // When isPasswordHidden is true the transformation is removed, otherwise masking is
            // applied.
            if (isPasswordHidden(PasswordToggleDelegate.this)) {
              editText.setTransformationMethod(null);
            } else {
              editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // And restore the cursor position
            if (selectionStart >= 0) {
              // Changing the transformation method can reset the cursor, so the saved position is
              // put back. A negative value means there was no selection and is skipped.
              editText.setSelection(selectionStart);
            }
          }
        });
    // Both listeners are registered on every initialize call. The attach listener covers an
    // EditText that is added to the layout later.
    textInputLayout.addOnEditTextAttachedListener(editTextAttachListener);
    textInputLayout.addOnEndIconChangedListener(endIconChangeListener);

    EditText editText = textInputLayout.getEditText();

    if (isPasswordInputType(editText)) {
      // As we're setting the password toggle, make sure the EditText has a password transformation
      // set on it if needed.
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  private boolean isPasswordHidden() {
    EditText editText = textInputLayout.getEditText();
    // A missing EditText counts as not hidden, so the toggle is shown unchecked.
    return editText != null
        && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
  }

  public static boolean isPasswordHidden(PasswordToggleDelegate delegate) {
    return delegate.isPasswordHidden();
  }

  public static TextWatcher getPasswordWatcher(PasswordToggleDelegate delegate) {
    return delegate.passwordWatcher;
  }

  private static boolean isPasswordInputType(EditText editText) {
    // True only when getInputType() equals one of these four password variation constants. A null
    // EditText gives false.
    return editText != null
        && (editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD
        || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
        || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
  }
}
