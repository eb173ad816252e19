// Stand-in for CameraX's CameraCaptureResult: h the focus state, e exposure, g white balance.
package g0;

public interface v_2 {
    s_2 h();

    r_2 e();

    t_2 g();
}
