// Gateway stand-in: the report downloads that the app fetches through DownloadManager: a PDF for a
// device, a ZIP of the PDFs of every device below a building or node, each listing the device and its events.
package stubs.gateway;

import static stubs.gateway.Store.text;

import com.fasterxml.jackson.databind.node.ObjectNode;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ReportHandlers {
    private ReportHandlers() {
    }

    static void register(Gateway g, Store s) {
        g.on("GET", "reports/downloadReport/*/*", c -> {
            ObjectNode d = s.device(c.caller, c.arg(1));
            s.need(c.caller, text(d, "nodeRef"), "MANAGE_REPORTS_DOWNLOAD");
            return new Gateway.Download("application/pdf", "Report_" + text(d, "deviceId") + ".pdf", pdf(report(s, c, d)));
        });
        g.on("GET", "reports/downloadReports/*/*/*", c -> {
            s.need(c.caller, c.arg(2), "MANAGE_REPORTS_DOWNLOAD");
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (ObjectNode d : s.devicesUnder(c.arg(2))) {
                    out.putNextEntry(new ZipEntry("Report_" + text(d, "deviceId") + ".pdf"));
                    out.write(pdf(report(s, c, d)));
                    out.closeEntry();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Gateway.Download("application/zip", "Report_" + c.arg(2) + ".zip", zip.toByteArray());
        });
    }

    /** The report's lines: the device, where it is, and its events between the optional start and end (ms). */
    private static List<String> report(Store s, Gateway.Call c, ObjectNode d) {
        long start = c.param("start") == null ? Long.MIN_VALUE : Long.parseLong(c.param("start"));
        long end = c.param("end") == null ? Long.MAX_VALUE : Long.parseLong(c.param("end"));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<String> lines = new ArrayList<>();
        lines.add("Device " + text(d, "deviceId") + " (" + text(d, "deviceType") + ")");
        lines.add("Location: " + String.join(" > ", s.names(text(d, "nodeRef"))));
        lines.add("Status: " + text(d, "status") + " / " + text(d, "statusReason"));
        lines.add("");
        for (ObjectNode e : s.events.getOrDefault(text(d, "uuid"), List.of())) {
            long at = e.path("timestamp").asLong();
            if (at >= start && at <= end) {
                lines.add(time.format(new Date(at)) + "  " + text(e, "eventType") + "  " + text(e, "statusReason"));
            }
        }
        return lines;
    }

    /** A one-page PDF (Helvetica) of the lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
        for (String line : lines.subList(0, Math.min(lines.size(), 55))) {
            text.append('(').append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(")
                    .replace(")", "\\)")).append(") '\n");
        }
        text.append("ET");
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
            "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> pdf.append(String.format("%010d 00000 n \n", o)));
        pdf.append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
