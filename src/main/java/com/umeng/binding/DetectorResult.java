package com.umeng.binding;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.List;

/**
 * <p>Holds the bit matrix of a detected barcode together with lists of result points.</p>
 *
 */
public final class DetectorResult {

  private final BitMatrix bits;
  private final List<ResultPoint[]> points;

  /**
   * Both values are kept as given, with no copy and no null check. getPoints returns this same
   * list.
   */
  public DetectorResult(BitMatrix bits, List<ResultPoint[]> points) {
    this.bits = bits;
    this.points = points;
  }

  public BitMatrix getBits() {
    return bits;
  }

  public List<ResultPoint[]> getPoints() {
    return points;
  }

}
