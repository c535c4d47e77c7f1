package com.zenrerix.berkeley;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.ViewGroup;

import java.util.List;

public final class Cameras {

    /**
     * The supported preview size whose proportions are the closest to the container's, the larger
     * one among equals. Camera sizes are landscape: in portrait the container is compared turned.
     */
    public static Camera.Size getBestPreviewSize(List<Camera.Size> sizes, int containerWidth, int containerHeight, boolean isPortrait) {
        Camera.Size bestSize = sizes.get(0);
        if (containerWidth <= 0 || containerHeight <= 0)
            return bestSize;

        double containerRatio = isPortrait ? (double) containerHeight / containerWidth : (double) containerWidth / containerHeight;
        double bestDifference = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double difference = Math.abs((double) size.width / size.height - containerRatio);
            if (difference < bestDifference
                    || (difference == bestDifference && size.width * size.height > bestSize.width * bestSize.height)) {
                bestDifference = difference;
                bestSize = size;
            }
        }
        return bestSize;
    }

    /**
     * Turns the back camera's preview to the rotation of the activity's display.
     */
    public static void setCameraDisplayOrientation(Activity activity, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);

        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
    }

    /**
     * {width, height} that fill the container in the preview's proportions; the whole container
     * while it is not laid out yet.
     */
    public static int[] getProportionalDimension(Camera.Size size, int containerWidth, int containerHeight, boolean isPortrait) {
        if (containerWidth <= 0 || containerHeight <= 0)
            return new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT};

        int previewWidth = isPortrait ? size.height : size.width;
        int previewHeight = isPortrait ? size.width : size.height;
        double scale = Math.max((double) containerWidth / previewWidth, (double) containerHeight / previewHeight);
        return new int[]{(int) Math.round(previewWidth * scale), (int) Math.round(previewHeight * scale)};
    }

    private Cameras() {
    }
}
