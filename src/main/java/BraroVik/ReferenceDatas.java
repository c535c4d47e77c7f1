/*
 * Mutable bean for one colour: its name, its hex string, red, green and blue ints, and hue,
 * saturation and value floats, each with a getter and a setter. No range checks are made, so any
 * int or float is kept exactly as given. Fields not yet set keep Java defaults: null for the
 * strings and zero for the numbers.
 */
package BraroVik;

public class ReferenceDatas {

    String colorName;

    public String getColorName() {
        return colorName;
    }

    String hexValue;
    public String getHexValue() {
        return hexValue;
    }

    public void setHexValue(String hexValue) {
        this.hexValue = hexValue;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    int colorR;

    public int getColorR() {
        return colorR;
    }

    public void setColorR(int colorR) {
        this.colorR = colorR;
    }

    int colorG;
    public int getColorG() {
        return colorG;
    }

    public void setColorG(int colorG) {
        this.colorG = colorG;
    }

    int colorB;

    public int getColorB() {
        return colorB;
    }

    public void setColorB(int colorB) {
        this.colorB = colorB;
    }

    float colorH;

    public float getColorH() {
        return colorH;
    }

    public void setColorH(float colorH) {
        this.colorH = colorH;
    }

    float colorS;

    public float getColorS() {
        return colorS;
    }

    public void setColorS(float colorS) {
        this.colorS = colorS;
    }

    float colorV;
    public float getColorV() {
        return colorV;
    }

    public void setColorV(float colorV) {
        this.colorV = colorV;
    }
}
