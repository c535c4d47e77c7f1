package com.zenrerix.berkeley;

import BraroVik.Utils;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview and hands the colour at the centre of every preview frame to its listener.
 */
public class CameraColorPickerPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    // Half the side of the square at the frame's centre whose mean colour is read
    private static final int POINTER_RADIUS = 5;

    protected Camera mCamera;
    protected Camera.Size mPreviewSize;
    protected OnColorSelectedListener mOnColorSelectedListener;

    public CameraColorPickerPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        mPreviewSize = camera.getParameters().getPreviewSize();
        mCamera.setPreviewCallback(this);
        getHolder().addCallback(this);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        mOnColorSelectedListener = onColorSelectedListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException ex) {
            Utils.PrintError("Error starting the camera preview " + ex.getMessage(), ex);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Reads the frame as NV21, the camera's default: the luminance plane, then interleaved V and U
     * for each 2 x 2 block of pixels.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int width = mPreviewSize.width;
        int height = mPreviewSize.height;
        int red = 0, green = 0, blue = 0, count = 0;

        for (int y = height / 2 - POINTER_RADIUS; y <= height / 2 + POINTER_RADIUS; y++) {
            for (int x = width / 2 - POINTER_RADIUS; x <= width / 2 + POINTER_RADIUS; x++) {
                int luminance = data[y * width + x] & 0xFF;
                int chroma = width * height + (y / 2) * width + (x & ~1);
                int v = (data[chroma] & 0xFF) - 128;
                int u = (data[chroma + 1] & 0xFF) - 128;
                red += clamp(luminance + 1.402 * v);
                green += clamp(luminance - 0.344 * u - 0.714 * v);
                blue += clamp(luminance + 1.772 * u);
                count++;
            }
        }
        mOnColorSelectedListener.onColorSelected(Color.rgb(red / count, green / count, blue / count));
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
