/*
 * Holds a mutable pair of an integer result and a double distance; the no-argument constructor
 * leaves them at 0 and 0.0 until the setters run.
 */
package BraroVik;

public class ResultLnkDistance {
    private int result;

    private double distance;

    public ResultLnkDistance() {
    }

    public ResultLnkDistance(int _result, double _distance) {
        this.result = _result;
        this.distance = _distance;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
