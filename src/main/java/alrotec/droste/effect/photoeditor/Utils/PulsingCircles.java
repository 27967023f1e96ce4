/*
 * Pulses two circles, each growing from nothing to full size and shrinking back over 2 seconds.
 * The second circle's animation delay is set to 1000 ms, or -1000 ms on APIs before N, to offset
 * the pair by half a cycle.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.animation.ValueAnimator;
import android.os.Build;

public class PulsingCircles extends ShapeGroup {

  @Override
  public void onChildCreated(AnimatedShape... children) {
    super.onChildCreated(children);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // children[1] exists because onCreateChild always returns two circles.
      children[1].setAnimationDelay(1000);
    } else {
      children[1].setAnimationDelay(-1 * 1000);
    }
  }

  @Override
  public AnimatedShape[] onCreateChild() {
    return new AnimatedShape[] {new PulsingCircle(), new PulsingCircle()};
  }

  public class PulsingCircle extends CircleShape {

    public PulsingCircle() {
      // Fixed alpha of 153 out of 255. Scale starts at 0 so the circle is invisible before its
      // animation begins.
      setAlpha(153);
      setScale(0);
    }

    @Override
    public ValueAnimator onCreateAnimation() {
      // The same three keyframe times drive both the scale values 0 → 1 → 0 and the easing, so the
      // peak comes at the midpoint, 1000 ms into the 2000 ms cycle.
      float[] times = {0f, 0.5f, 1f};
      return new ShapeAnimatorBuilder(this)
          .scale(times, new Float[] {0f, 1f, 0f})
          .duration(2000)
          .easeInOut(times)
          .build();
    }
  }
}
