/*
 * Holds the results of one detection step as plain mutable fields: ecLevel, row and column counts,
 * a BitMatrix and a mirrored flag. Nothing is validated, and a field read before its setter runs
 * holds 0, false or null.
 */
package com.umeng.binding;

public final class DetectionResult {
    private int ecLevel;
    private int rowCount;
    private int columnCount;
    /**
     * Null until setBitMatrix is called, so readers depend on the producer having set it.
     */
    private com.google.zxing.common.BitMatrix bitMatrix;
    private boolean mirrored;

    public int getEcLevel() {
        return ecLevel;
    }

    public int getRowCount() {
        return rowCount;
    }

    public com.google.zxing.common.BitMatrix getBitMatrix() {
        return bitMatrix;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public void setEcLevel(int ecLevel) {
        this.ecLevel = ecLevel;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setBitMatrix(com.google.zxing.common.BitMatrix bitMatrix) {
        this.bitMatrix = bitMatrix;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
