/*
 * Turns a list of ExpandedPair objects into a BitArray holding 12 bits per character, through the
 * single static method buildBitArray.
 */
package com.umeng.binding;

import java.util.List;

final class BitArrayBuilder {

  private BitArrayBuilder() {
  }

  // Packs the 12-bit character values of the pairs, most significant bit first.
  static com.google.zxing.common.BitArray buildBitArray(List<ExpandedPair> pairs) {
    // The first pair adds only its right character and every later pair adds two, one fewer if the
    // last pair has no right char: three pairs whose last right char is null give 2*3-1-1 = 4
    // characters, or 48 bits.
    int charactersCoded = (pairs.size() << 1) - 1;
    if (pairs.get(pairs.size() - 1).getRightChar() == null) {
      charactersCoded--;
    }
    int maxWidth = 12 * charactersCoded;

    com.google.zxing.common.BitArray array = new com.google.zxing.common.BitArray(maxWidth);
    int arrayOffset = 0;

    ExpandedPair firstPair = pairs.get(0);
    // The list must be non-empty and its first pair must have a right char; that pair's left char
    // is never packed.
    int firstValue = firstPair.getRightChar().getValue();
    for (int bit = 11; bit >= 0; bit--) {
      if ((firstValue & (1 << bit)) != 0) {
        array.set(arrayOffset);
      }
      arrayOffset++;
    }

    for (int i = 1; i < pairs.size(); ++i) {
      ExpandedPair currentPair = pairs.get(i);

      int leftValue = currentPair.getLeftChar().getValue();
      for (int bit = 11; bit >= 0; bit--) {
        if ((leftValue & (1 << bit)) != 0) {
          array.set(arrayOffset);
        }
        arrayOffset++;
      }

      if (currentPair.getRightChar() != null) {
        int rightValue = currentPair.getRightChar().getValue();
        for (int bit = 11; bit >= 0; bit--) {
          if ((rightValue & (1 << bit)) != 0) {
            array.set(arrayOffset);
          }
          arrayOffset++;
        }
      }
    }

    return array;
  }
}
