/*
 * Declares asynchronous extraction of ID document fields, either from barcode text or from an
 * image, each completing as a bolts Task that holds the field list.
 */
package com.cyvaren.mobile.sdk._internal.extraction.id;

import bolts.Task;

import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

public interface IdDataExtractor {
  Task<List<DataField>> extractFieldsFromBarCode(String barCodeData, String lang, String documentType, BarCodeType barCodeType);

  Task<List<DataField>> extractFieldsFromImage(String lang, String documentType, Image image);
}
