/*
 * Full-screen dialog that shows one themed drawable inside an AnimationDrawable, starting or
 * stopping that animation as the window gains or loses focus. The constructor inflates its layout
 * and looks up the image view and its background through the hosting activity's changeTheme
 * resources, so the context must be a BaseBusinessActivity or the cast throws. stopAnimation halts
 * the animation and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.R;

/**
 * 带动画的对话框
 */
public final class AnimationDialog extends Dialog {

  private Context context;
  private AnimationDrawable animation = null;
  private ImageView imageView;

  private AnimationDialog(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * 构造方法
   */
  public AnimationDialog(final Context context, int theme) {

    super(context, R.style.animation2_dialog);
    this.context = context;
    View view = LayoutInflater.from(context).inflate(
        ((BaseBusinessActivity) context).changeTheme.getResourceId("animaition_dialog","layout"),
        null);
    setContentView(view);
    WindowManager.LayoutParams lp = this.getWindow().getAttributes();
    // FILL_PARENT in both directions stretches the dialog window over the whole screen.
    lp.width = WindowManager.LayoutParams.FILL_PARENT;
    lp.height = WindowManager.LayoutParams.FILL_PARENT;
    this.getWindow().setAttributes(lp);
    imageView = (ImageView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("imageView_role","id"));
    imageView.setBackgroundDrawable(((BaseBusinessActivity) context).changeTheme.getDrawable(
        ((BaseBusinessActivity) context).changeTheme.getResourceId("common_anim_dialog_bg", "drawable")));
    // The animation gets exactly one frame, the image view's background shown for 200 ms.
    animation = new AnimationDrawable();
    animation.addFrame(imageView.getBackground(), 200);
  }

  /**
   * 启动动画
   */

  private void startAnimation() {
    if (animation != null) {
      animation.start();
      show();
    }
  }


  /**
   * 结束弹窗
   */
  public void stopAnimation() {
    if (animation != null) {
      animation.stop();
      cancel();
      dismiss();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      animation.start();
    } else {
      animation.stop();
    }
  }

}
