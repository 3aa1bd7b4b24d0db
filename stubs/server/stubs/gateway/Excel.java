// Stand-in part: reads the rows of the first sheet of an .xlsx file (a zip of XML parts) that the gateway stand-in
// receives as a multipart upload, for its building import (api.md B2). Cell texts only (shared, inline, plain).
package stubs.gateway;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Excel {
    private Excel() {
    }

    /** The rows of the first sheet, each the texts of its cells by column (A, B, ...); the upload may wrap the file. */
    static List<List<String>> rows(byte[] upload) {
        try {
            return sheet(upload);
        } catch (Gateway.Fail e) {
            throw e;
        } catch (Exception e) {
            throw new Gateway.Fail(422, "Not an Excel workbook: " + e.getMessage());
        }
    }

    private static List<List<String>> sheet(byte[] upload) throws Exception {
        int start = 0;
        while (start + 3 < upload.length && !(upload[start] == 'P' && upload[start + 1] == 'K' && upload[start + 2] == 3 && upload[start + 3] == 4)) {
            start++;
        }
        Map<String, byte[]> parts = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload, start, upload.length - start))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                parts.put(e.getName(), zip.readAllBytes());
            }
        }
        List<String> shared = new ArrayList<>();
        if (parts.containsKey("xl/sharedStrings.xml")) {
            NodeList si = xml(parts.get("xl/sharedStrings.xml")).getElementsByTagName("si");
            for (int i = 0; i < si.getLength(); i++) {
                shared.add(si.item(i).getTextContent());
            }
        }
        if (!parts.containsKey("xl/worksheets/sheet1.xml")) {
            throw new Gateway.Fail(422, "Not an Excel workbook");
        }
        List<List<String>> rows = new ArrayList<>();
        NodeList rowNodes = xml(parts.get("xl/worksheets/sheet1.xml")).getElementsByTagName("row");
        for (int r = 0; r < rowNodes.getLength(); r++) {
            List<String> row = new ArrayList<>();
            NodeList cells = ((Element) rowNodes.item(r)).getElementsByTagName("c");
            for (int i = 0; i < cells.getLength(); i++) {
                Element cell = (Element) cells.item(i);
                int column = cell.getAttribute("r").replaceAll("[0-9]", "").chars().reduce(0, (n, ch) -> n * 26 + ch - 'A' + 1) - 1;
                NodeList v = cell.getElementsByTagName("v");
                String text = "inlineStr".equals(cell.getAttribute("t")) ? cell.getTextContent()
                        : v.getLength() == 0 ? "" : "s".equals(cell.getAttribute("t"))
                        ? shared.get(Integer.parseInt(v.item(0).getTextContent().trim())) : v.item(0).getTextContent();
                while (row.size() < column) {
                    row.add("");
                }
                row.add(text.trim());
            }
            rows.add(row);
        }
        return rows;
    }

    private static Element xml(byte[] part) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(part)).getDocumentElement();
    }
}
