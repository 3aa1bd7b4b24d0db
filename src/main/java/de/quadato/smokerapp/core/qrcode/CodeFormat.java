/*
 * Maps each supported scan format to its ZXing barcode-format name, which QRCode joins into the
 * scanner intent's comma-separated format list.
 */
package de.quadato.smokerapp.core.qrcode;

//####################################################################################################
// Code-Format
//####################################################################################################
/**
 * Represents the barcode format for QR and Data-Matrix.
 * */
public enum CodeFormat
{
    QR("QR_CODE"),
    DataMatrix("DATA_MATRIX");

    private final String value;

    private CodeFormat(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
