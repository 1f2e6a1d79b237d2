/*
 * Drives a text entry panel found in the activity layout. requestInput shows the panel and records
 * a request code and callback, and applyInputConfig sets its input rules. A click on the confirm
 * button dismisses the panel and passes the code and typed text to the callback. A click on the
 * panel itself also dismisses it but reports nothing. The callback is dropped after any click, and
 * applyInputConfig needs a prior show, which looks up editText.
 */
package app.pixelart.dialog;

import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.EditText;

import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.PixelEditActivity;

import core.AppContext;
import app.util.CommonUtils;
import app.util.ViewUtils;

public class TextInputPanel extends OverlayPanel implements View.OnClickListener
{
  public static final InputFilter[] EMPTY_FILTERS = new InputFilter[0];

  public EditText editText;
  public View confirmButton;
  public InputCallback callback;
  public int requestCode;
  public KeyListener defaultKeyListener;

  public TextInputPanel(PixelEditActivity activity)
  {
    super(activity);
  }

  private void focusInput()
  {
    ViewUtils.showKeyboard(this.editText);
  }

  public void dismiss()
  {
    super.dismiss();
    ViewUtils.hideKeyboard(this.editText);
    setViewVisible(false);
  }

  public void show()
  {
    try
    {
      if (this.view != null)
      {
        // Views are looked up only on the first call; later calls still run the finally block and
        // reveal the panel.
        return;
      }

      this.view = this.activity.findViewById(R.id.pxa_editor_text_input_panel);
      this.view.setOnClickListener(this);

      this.editText = this.view.findViewById(R.id.pxa_editor_text_input_panel_edit_text);
      this.confirmButton = this.view.findViewById(R.id.pxa_editor_text_input_panel_confirm_button);
      this.confirmButton.setOnClickListener(this);

      // Saved so applyInputConfig can restore free text entry after a digits-only setup.
      this.defaultKeyListener = this.editText.getKeyListener();
    }
    finally
    {
      setViewVisible(true);
      // The keyboard request is posted 100 ms after the panel is made visible.
      AppContext.getHandler().postDelayed(() -> focusInput(), 100L);
    }
  }

  public void showNumberInput(String hint, int maxLength, String digits)
  {
    // Input types 2 and 1 are the standard InputType number and text classes.
    applyInputConfig(hint, 2, maxLength, digits);
  }

  public void showTextInput(String hint)
  {
    applyInputConfig(hint, 1, -1, null);
  }

  public void applyInputConfig(String hint, int inputType, int maxLength, String digits)
  {
    this.editText.setInputType(inputType);

    // A maxLength of 0 or less, such as showTextInput's -1, removes any length limit.
    if (maxLength <= 0)
    {
      this.editText.setFilters(EMPTY_FILTERS);
    }
    else
    {
      this.editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    if (TextUtils.isEmpty(digits))
    {
      this.editText.setKeyListener(this.defaultKeyListener);
    }
    else
    {
      this.editText.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    CommonUtils.setTextSafely(this.editText, hint);
  }

  public void requestInput(int requestCode, InputCallback callback)
  {
    show();
    this.callback = callback;
    this.requestCode = requestCode;
  }

  public void onClick(View view)
  {
    dismiss();
    int id = view.getId();
    if (id == R.id.pxa_editor_text_input_panel_confirm_button)
    {
      if (this.callback != null)
      {
        this.callback.onInputConfirmed(this.requestCode, this.editText.getText().toString());
      }
    }
    this.callback = null;
  }

  public interface InputCallback
  {
    void onInputConfirmed(int requestCode, String value);
  }
}
