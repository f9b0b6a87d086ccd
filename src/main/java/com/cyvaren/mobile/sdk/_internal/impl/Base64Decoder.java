/*
 * Checks and decodes Base64 text, then turns the decoded bytes into a String by trying strict
 * UTF-8 first and falling back to ISO-8859-1.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.util.Base64;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.IBase64Decoder;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class Base64Decoder implements IBase64Decoder {
  private static final Charset[] CHARSETS =
      new Charset[] {Charset.forName("UTF-8"), Charset.forName("ISO-8859-1")};

  @Override
  public boolean isBase64(String data) {
    // Whitespace, line breaks included, is removed first, so wrapped Base64 text still matches.
    String regexString = data.replaceAll("\\s", "");

    // Characters must come in groups of four, and the last group may end in one or two '=' pads;
    // six alphabet characters with no padding therefore fail.
    String base64Pattern = "^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|"
        + "[A-Za-z0-9+/]{3}=)?$";

    return regexString.matches(base64Pattern);
  }

  @Override
  public String decode(String src) {
    return decodeText(Base64.decode(src, Base64.DEFAULT));
  }

  private static String decodeText(byte[] src) {
    for (Charset cs : CHARSETS) {
      try {
        CharsetDecoder decoder = cs.newDecoder();
        // REPORT makes bad byte sequences throw CharacterCodingException instead of being
        // replaced, and that exception is what moves the loop on to the next charset.
        CharsetDecoder decoder1 = decoder.onMalformedInput(CodingErrorAction.REPORT);
        CharsetDecoder decoder2 = decoder1.onUnmappableCharacter(CodingErrorAction.REPORT);
        ByteBuffer buffer = ByteBuffer.wrap(src);
        CharBuffer charBuffer = decoder2.decode(buffer);
        return charBuffer.toString();
      } catch (CharacterCodingException ex) {
        /* Need to loop because if this charset is not capable of decoding data from buffer,
         * CharacterCodingException will be thrown */
      }
    }
    // Reached only after every charset in CHARSETS has rejected the bytes.
    throw new KmcRuntimeException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
  }
}
