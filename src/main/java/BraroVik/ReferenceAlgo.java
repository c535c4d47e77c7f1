/*
 * Mutable holder of three ints: a result value, a colour as an int, and a red content. The
 * constructor sets all three together, and getters and setters read or replace them one at a time.
 */
package BraroVik;

public class ReferenceAlgo {
    private int resultValue;

    private int intColor;

    private int redContent;

    public ReferenceAlgo(int _resultValue, int _intColor, int _redContent) {
        this.resultValue = _resultValue;
        this.intColor = _intColor;
        this.redContent = _redContent;
    }

    public int getRedContent() {
        return redContent;
    }

    public void setRedContent(int redContent) {
        this.redContent = redContent;
    }

    public int getResultValue() {
        return resultValue;
    }

    public void setResultValue(int resultValue) {
        this.resultValue = resultValue;
    }

    public int getIntColor() {
        return intColor;
    }

    public void setIntColor(int intColor) {
        this.intColor = intColor;
    }
}
