/*
 * Confirmation dialog built from exit_dialog_layout, with a message, ok and cancel buttons, and
 * two extra text views. The views exist only after onCreate, which Dialog runs on first show or
 * create, so every setter that touches a view must be called after that. Button clicks go through
 * OkClickListener2 and CancelClickListener2 to the ExitDialogListener given to setListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.R;

public final class ExitDialog extends Dialog
{
	private String content;
	ExitDialogListener listener;
	TextView cancelButton, okButton, contentText, contentDownText, contentLeftText;
	private LayoutInflater inflater;
	private Context mContext;
	private int width;
	private int height;
	
	private ExitDialog(Context context, int theme)
	{
		super(context, R.style.no_title_dialog);
	}
	
	public ExitDialog(Context context, String content, int theme)
	{
		this(context, R.style.no_title_dialog);
		this.mContext = context;
		this.content = content;
		this.inflater = LayoutInflater.from(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		this.height = display.getHeight();
	}
	
	private void setContentText(String text)
	{
		this.contentText.setText(text);
	}
	
	public void setButtonTextColor(int color)
	{
		this.okButton.setTextColor(Color.WHITE);
		this.cancelButton.setTextColor(Color.WHITE);
	}
	
	public void setButtonBackground(Drawable background)
	{
		this.okButton.setBackgroundDrawable(background);
		this.cancelButton.setBackgroundDrawable(background);
	}

	public void setListener(ExitDialogListener listener2)
	{
		this.listener = listener2;
	}

	public void setOkText(String okText)
	{
		okButton.setText(okText);
	}

	/**
	 * With cancel gone, ok gets a 50dp margin on each side, converted to pixels by ScreenMetrics.
	 */
	public void hideCancel(boolean hide)
	{
		cancelButton.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) okButton.getLayoutParams();
		params.leftMargin = ScreenMetrics.dpToPx(50f);
		params.rightMargin = ScreenMetrics.dpToPx(50f);
		okButton.setLayoutParams(params);
	}

	public void setContentTexts(boolean hide, String downText, String leftText)
	{
		// Replaces the single message view with the pair of down and left text views.
		contentText.setVisibility(TextView.GONE);
		contentDownText.setVisibility(TextView.VISIBLE);
		contentLeftText.setVisibility(TextView.VISIBLE);
		contentDownText.setText(downText);
		contentLeftText.setText(leftText);
	}
	
	/**
	 * Created with this dialog at field initialisation, but attached to the buttons only in
	 * onCreate.
	 */
	private View.OnClickListener okClickListener = new OkClickListener2(this);

	private View.OnClickListener cancelClickListener = new CancelClickListener2(this);
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// No parent is passed, so setContentView supplies the root's layout parameters.
		View content = inflater.inflate(R.layout.exit_dialog_layout, null);
		contentText = (TextView) content.findViewById(R.id.dialog_content);
		contentDownText = (TextView) content.findViewById(R.id.dialog_content_down);
		contentLeftText = (TextView) content.findViewById(R.id.dialog_content_left);
		okButton = (TextView) content.findViewById(R.id.ok);
		cancelButton = (TextView) content.findViewById(R.id.cancel);
		okButton.setOnClickListener(okClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		// Applies the text given to the constructor, because text cannot reach a view before this
		// point.
		contentText.setText(this.content);
		setContentView(content);
	}
}
