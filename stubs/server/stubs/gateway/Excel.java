// Stand-in part: the Excel workbooks of the gateway stand-in's building import (a multipart upload) and
// structure export, read and written with Apache POI: the rows of the first sheet, each the texts of its cells.
package stubs.gateway;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

final class Excel {
    private Excel() {
    }

    /** The rows of the first sheet of the uploaded workbook (the one file of a multipart body, or the bare file). */
    static List<List<String>> rows(byte[] upload) {
        String text = new String(upload, StandardCharsets.ISO_8859_1);
        int start = text.startsWith("--") ? text.indexOf("\r\n\r\n") + 4 : 0;
        int end = text.startsWith("--") ? text.lastIndexOf("\r\n--") : upload.length;
        try (Workbook book = new XSSFWorkbook(new ByteArrayInputStream(upload, start, end - start))) {
            DataFormatter format = new DataFormatter();
            List<List<String>> rows = new ArrayList<>();
            for (Row row : book.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                for (int i = 0; i < row.getLastCellNum(); i++) {
                    cells.add(format.formatCellValue(row.getCell(i)).trim());
                }
                rows.add(cells);
            }
            return rows;
        } catch (IOException | RuntimeException e) {
            throw new Gateway.Fail(422, "Not an Excel workbook: " + e.getMessage());
        }
    }

    /** A workbook of one sheet holding the rows. */
    static byte[] workbook(String sheetName, List<List<String>> rows) {
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.createSheet(sheetName);
            for (List<String> cells : rows) {
                Row row = sheet.createRow(sheet.getPhysicalNumberOfRows());
                for (int i = 0; i < cells.size(); i++) {
                    row.createCell(i).setCellValue(cells.get(i));
                }
            }
            book.write(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
