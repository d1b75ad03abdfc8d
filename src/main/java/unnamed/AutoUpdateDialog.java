/*
 * Upgrade confirmation dialog with a title, a message, and confirm and cancel buttons whose clicks
 * OkClickListener and CancelClickListener pass on to an UpdateDialogListener. setMessage must be
 * called before the dialog is first created, since onCreate copies the message into its view only
 * then. The listener must be set before any button is pressed, since the click handlers read the
 * field at click time.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.R;

/**
 * 升级确认提示框
 */
public final class AutoUpdateDialog extends Dialog {

  /**
   * When true, onCreate hides the cancel button with GONE, so it also takes no layout space.
   */
  private boolean hideCancel;
  /** 确认提示消息 */
  private String message;
  /** 标题 */
  private TextView titleView;
  private TextView messageView;
  /** 确认 */
  private TextView confirmButton;

  /** 取消 */
  private TextView cancelButton;

  private LayoutInflater inflater;

  private Context context;

  private View.OnClickListener okClickListener = new OkClickListener(this);

  private View.OnClickListener cancelClickListener = new CancelClickListener(this);

  /**
   * Package-private so the two click handlers can reach it; it stays null until setListener runs.
   */
  UpdateDialogListener listener;


  public final void setListener(UpdateDialogListener listener) {
    this.listener = listener;
  }

  public final void setMessage(String message) {
    this.message = message;
  }

  public AutoUpdateDialog(Context context, boolean hideCancel, int theme) {
    super(context, R.style.no_title_dialog);
    this.hideCancel = hideCancel;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.auto_update_dialog, null);
    titleView = (TextView) view.findViewById(R.id.dialog_title);
    messageView = (TextView) view.findViewById(R.id.message);
    confirmButton = (TextView) view.findViewById(R.id.confirm);
    cancelButton = (TextView) view.findViewById(R.id.cancle);
    if (hideCancel) {
      cancelButton.setVisibility(View.GONE);
    }

    // 载入弹出框样式
    this.setContentView(view);
    messageView.setText(message);
    titleView.setText("升级提示");
    // 为按钮绑定点击事件监听器
    confirmButton.setOnClickListener(okClickListener);
    cancelButton.setOnClickListener(cancelClickListener);
  }

}
