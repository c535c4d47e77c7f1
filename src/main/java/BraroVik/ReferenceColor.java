/*
 * Pairs a ReferenceDatas colour record with an int result value. One constructor stores an
 * existing record. The other builds a new ReferenceDatas from a name, RGB ints, HSV floats and a
 * hex string, so callers need not fill the record themselves.
 */
package BraroVik;

public class ReferenceColor {

    /**
     * Stores the given record by reference through the setter, so later changes made through the
     * caller's reference are seen here too.
     */
    public ReferenceColor(ReferenceDatas _referenceData, int _resultValue){
        this.setReferenceDatas(_referenceData);
        this.setResultValue(_resultValue);
    }

    public ReferenceColor(String colorName, int R, int G, int B, float h, float s, float v, String hexValue, int _resultValue){
        ReferenceDatas _referenceDatas = new ReferenceDatas();
        _referenceDatas.setColorR(R);
        _referenceDatas.setColorG(G);
        _referenceDatas.setColorB(B);

        _referenceDatas.setColorH(h);
        _referenceDatas.setColorS(s);
        _referenceDatas.setColorV(v);

        _referenceDatas.setHexValue(hexValue);
        _referenceDatas.setColorName(colorName);

        this.setReferenceDatas(_referenceDatas);

        this.setResultValue(_resultValue);
    }

    ReferenceDatas referenceDatas;

    public ReferenceDatas getReferenceDatas() {
        return referenceDatas;
    }

    public void setReferenceDatas(ReferenceDatas referenceDatas) {
        this.referenceDatas = referenceDatas;
    }

    int resultValue;

    public int getResultValue() {
        return resultValue;
    }

    public void setResultValue(int resultValue) {
        this.resultValue = resultValue;
    }
}
