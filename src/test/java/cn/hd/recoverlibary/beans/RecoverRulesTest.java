package cn.hd.recoverlibary.beans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.hd.recoverlibary.utils.ContactUtil;
import cn.hd.recoverlibary.utils.TextEncrypt;

import static cn.hd.recoverlibary.utils.TextEncrypt.StringType.NUMBER_TEXT;
import static cn.hd.recoverlibary.utils.TextEncrypt.StringType.TEXT;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the recovery jobs rest on: masking, call grouping, history encoding, live contacts. */
@RunWith(RobolectricTestRunner.class)
public class RecoverRulesTest {

    @Test
    public void maskingKeepsTheEndsOfLongNumbersAndTheFirstCharacterOtherwise() {
        assertEquals("138****5678", TextEncrypt.getShieldedString("13812345678", NUMBER_TEXT));
        assertEquals("+86*******5678", TextEncrypt.getShieldedString("+8613812345678", NUMBER_TEXT));
        assertEquals("1****", TextEncrypt.getShieldedString("10086", NUMBER_TEXT));
        assertEquals("s********", TextEncrypt.getShieldedString("secret123", TEXT));
        assertEquals("\uD83D\uDE00**", TextEncrypt.getShieldedString("\uD83D\uDE00ok", TEXT));
        assertEquals("", TextEncrypt.getShieldedString("", TEXT));
        assertNull(TextEncrypt.getShieldedString(null, NUMBER_TEXT));
    }

    @Test
    public void callsAreGroupedByDayNewestFirstThenByNumber() {
        List<CallEntity> calls = asList(call("A", 0, 10), call("B", 0, 11), call("A", 0, 12), call("A", -2, 10));
        CallScanData scan = new CallScanData(RuntimeEnvironment.getApplication(), null);
        List<List<CallEntity>> groups = (List<List<CallEntity>>) scan.map(new ArrayList<>(calls), null);
        assertEquals(asList(asList(calls.get(2), calls.get(0)), asList(calls.get(1)), asList(calls.get(3))), groups);
    }

    private static CallEntity call(String number, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        CallEntity call = new CallEntity();
        call.setNumber(number);
        call.setDate(calendar.getTimeInMillis());
        return call;
    }

    @Test
    public void historyEncodingHidesNumbersAndBodiesAndDecodesThem() {
        String number = "+86 138-1234 5678";
        assertEquals("+13 861-8765 4321", TextEncrypt.encryptOrDecryptNumberText(number));
        assertEquals(number, TextEncrypt.encryptOrDecryptNumberText(TextEncrypt.encryptOrDecryptNumberText(number)));
        String body = "余额 12.5元 \uD83D\uDE00";
        String stored = TextEncrypt.encryptText(body);
        assertFalse(stored.contains("余额") || stored.contains("12"));
        assertEquals(body, TextEncrypt.decryptText(stored));
        assertNull(TextEncrypt.decryptText(TextEncrypt.encryptText(null)));
    }

    @Test
    public void aContactIsLiveOnlyWhenNameAndNumberMatchWhilstUnpaid() {
        ArrayList<Contact> live = new ArrayList<>(
                asList(contact("Bob", "13900001111"), contact("Alice", "13800000000")));
        assertTrue(ContactUtil.isExist(contact("Bob", "13900001111"), live));
        assertFalse(ContactUtil.isExist(contact("Alice", "13812345678"), live));
        assertFalse(ContactUtil.isExist(contact("Robert", "13900001111"), live));
    }

    private static Contact contact(String name, String number) {
        Contact contact = new Contact();
        contact.setName(name);
        contact.setNumber(number);
        return contact;
    }
}
