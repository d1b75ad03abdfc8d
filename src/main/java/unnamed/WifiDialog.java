/*
 * Text-entry dialog inflated from set_wifi_message_dialog, with a title, an input field, and
 * confirm and cancel buttons. Its views exist only after onCreate, so setTitle and getInput need a
 * created dialog. Clicks reach the WifiDialogListener through WifiOkClickListener and
 * WifiCancelClickListener, and that listener can read the entered text with getInput.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.R;

public final class WifiDialog extends Dialog
{
	TextView confirmButton, cancelButton, titleText;
	EditText inputEdit;
	private LayoutInflater inflater;
	WifiDialogListener listener;
	private int width;
	private int height;
	private Context context;
	
	private View.OnClickListener cancelClickListener = new WifiCancelClickListener(this);
	
	private View.OnClickListener okClickListener = new WifiOkClickListener(this);
	
	public WifiDialog(Context context, int theme)
	{
		super(context, R.style.no_title_dialog);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
	}
	
	public String getInput()
	{
		// Returns a String snapshot of the field's current text, not the live Editable.
		return inputEdit.getText().toString();
	}
	
	public void setListener(WifiDialogListener listener)
	{
		this.listener = listener;
	}

	/**
	 * A String argument selects this overload over Dialog.setTitle(CharSequence), so the text goes
	 * to the layout's title view rather than the window title.
	 */
	public void setTitle(String title)
	{
		titleText.setText(title);
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View content = inflater.inflate(R.layout.set_wifi_message_dialog, null);
		confirmButton = (TextView)content.findViewById(R.id.confirm);
		cancelButton = (TextView)content.findViewById(R.id.cancle);
		inputEdit = (EditText)content.findViewById(R.id.wifi_edit);
		titleText = (TextView)content.findViewById(R.id.dialog_title_txt);
		confirmButton.setOnClickListener(okClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		setContentView(content);
	}
}
