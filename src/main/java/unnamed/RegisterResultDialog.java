/*
 * Shows the outcome of a registration with an icon, a result line, account and password lines, and
 * an ok text. The views are found in onCreate, so setButtonMode, setMessage, setAccount and
 * setInitialPassword work only after the dialog has been created or shown. The ok click passes
 * through RegisterClickListener to the ClickListener given to setClickListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.R;

public final class RegisterResultDialog extends Dialog
{
	private Context mContext;
	private LayoutInflater inflater;
	ImageView resultIcon;
	TextView resultText, accountText, passwordText, okText;
	ClickListener listener;
	private int width;
	private int height;
	
	public RegisterResultDialog(Context context, int theme)
	{
		super(context,R.style.no_title_dialog);
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
	}

	public void setButtonMode(int tag) 
	{
		// Tag 0 gives the success icon and text in blue, rgb(97, 158, 211). Any other value,
		// negative ones included, gives the failure icon and text in red.
		if(tag == 0)
		{
			resultIcon.setImageResource(R.drawable.register_success);
			resultText.setText("注册成功");
			int color = Color.rgb(0x61, 0x9E, 0xD3);
			resultText.setTextColor(color);
		}
		else 
		{
			resultIcon.setImageResource(R.drawable.register_fail);
			resultText.setText("注册失败");
			resultText.setTextColor(Color.RED);
		}
	}
	
	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Reuses the account line for free text and hides the password line; a later setAccount call
	 * overwrites this text.
	 */
	public void setMessage(String text)
	{
		accountText.setText(text);
		passwordText.setVisibility(View.GONE);
	}
	
	public void setAccount(String account)
	{
		accountText.setText("您的帐号："+account);
	}
	
	private View.OnClickListener okClickListener = new RegisterClickListener(this);
	
	public void setInitialPassword(String password)
	{
		passwordText.setText("初始密码："+password);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View content = inflater.inflate(R.layout.register_back_dialog, null);
		resultIcon = (ImageView) content.findViewById(R.id.register_back_icon);
		resultText = (TextView) content.findViewById(R.id.register_back_txt);
		accountText = (TextView) content.findViewById(R.id.register_account);
		passwordText = (TextView) content.findViewById(R.id.register_password);
		okText = (TextView) content.findViewById(R.id.register_ok_txt);
		okText.setOnClickListener(okClickListener);
		setContentView(content);
	}
}
