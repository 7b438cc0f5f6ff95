/*
 * Drives a Bluetooth label printer manager against Robolectric's Bluetooth shadows and checks the
 * exact command text it writes to the socket. One test connects, sends the calls in the order a
 * label needs, and reads back everything written. Other tests cover a failed connection, a
 * malformed address and out-of-range QR arguments. The static ESC/POS byte helpers are checked
 * separately.
 */
package com.fenvatro.RNSound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPrinterManagerTest {
    private final BluetoothPrinterManager printer = new BluetoothPrinterManager();

    private static BluetoothSocket socket(String mac) throws Exception {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
            .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    @Test
    public void printsALabelInCallOrder() throws Exception {
        // Connecting must succeed first, because every later call writes to the socket it opens.
        assertTrue(printer.connect("00:11:22:33:44:55"));
        // The two size strings become the SIZE line, followed by fixed GAP, DENSITY, SPEED and CLS
        // lines.
        printer.initPrinter("40", "30");
        // The embedded quote is expected back doubled as "" inside the quoted TEXT field.
        printer.printText("标\"签", 10, 20, 2, 3, "TSS24.BF2", 90);
        printer.printBarcode("1\"23", 5, 6);
        // Level 3 is expected to appear as H and module size 4 as 4 in the QRCODE line.
        printer.printQRCode("a\"b", 7, 8, 3, 4);
        printer.executePrint(2);
        printer.disconnect();
        // The bytes are decoded as GB18030 so that the Chinese text compares as characters.
        String sent = new String(shadowOf(socket("00:11:22:33:44:55")).getOutputStreamSink().readAllBytes(), "GB18030");
        assertEquals("SIZE 40 mm, 30 mm\r\nGAP 1 mm, 0 mm\r\nDENSITY 8\r\nSPEED 4\r\nCLS\r\n"
            + "TEXT 10,20,\"TSS24.BF2\",90,2,3,\"标\"\"签\"\r\n"
            + "BARCODE 5,6,\"128\",50,1,0,2,2,\"1\"\"23\"\r\n"
            + "QRCODE 7,8,H,4,A,0,\"a\"\"b\"\r\n"
            + "PRINT 2,1\r\n", sent);
    }

    @Test
    public void connectFailsOnASocketErrorAndRejectsAMalformedAddress() throws Exception {
        // A socket for this address is closed beforehand, and connect is expected to return false
        // rather than throw.
        socket("00:11:22:33:44:66").close();
        assertFalse(printer.connect("00:11:22:33:44:66"));
        assertThrows(IllegalArgumentException.class, () -> printer.connect("not-a-mac"));
    }

    @Test
    public void qrCodeRejectsAnEccLevelOrModuleSizeOutOfRange() {
        // Level 4 is past the accepted range and size 11 is too large, so each call must throw.
        assertThrows(IllegalArgumentException.class, () -> printer.printQRCode("x", 0, 0, 4, 1));
        assertThrows(IllegalArgumentException.class, () -> printer.printQRCode("x", 0, 0, 0, 11));
    }

    @Test
    public void escPosCommandBytes() {
        assertArrayEquals(new byte[]{0x1B, 0x40}, PrintCommandUtils.initPrinter());
        assertArrayEquals(new byte[]{0x1D, 0x56, 0x41, 0x00}, PrintCommandUtils.cutPaper());
        assertArrayEquals(new byte[]{0x0A}, PrintCommandUtils.lineFeed());
        assertArrayEquals(new byte[]{0x1B, 0x61, 1}, PrintCommandUtils.setAlign(1));
        assertArrayEquals(new byte[]{0x1D, 0x21, 0x21}, PrintCommandUtils.setFontSize(0x21));
    }
}
