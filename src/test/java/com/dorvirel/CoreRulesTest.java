/*
 * Checks the account input rules of the shared RegisterUtil for mobile numbers, passwords and web
 * addresses, then runs a DatabaseHelper round trip under Robolectric. That round trip stores two
 * books and the attachments of one, queries them by code, grade, name fragment and book info id,
 * then deletes the first book and its attachments. The steps must run in this order, because the
 * later counts depend on the rows that the earlier steps left or removed.
 */
package com.dorvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvirel.global.MyApplication;
import com.dorvirel.presenter.local.DatabaseHelper;
import com.dorvirel.presenter.local.bean.Book;
import com.dorvirel.presenter.local.bean.BookAttachement;
import com.dorvirel.util.RegisterUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the account screens check input with, and the local library of downloaded books. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void registerUtilAcceptsOnlyMobileNumbersPasswordsAndWebAddresses() {
        // The rules object is read from the static field rather than built here, so these asserts
        // cover the instance held by the application class.
        RegisterUtil rules = MyApplication.registerUtil;
        for (String good : new String[]{"13800000000", "19912345678", "15011112222"}) {
            assertTrue(good, rules.isPhoneNumber(good));
        }
        // Each rejected value breaks one part of the rule: a second digit of 2, ten or twelve
        // digits, a first digit other than 1, a letter, a plus prefix, a leading space, the empty
        // string and null. Null must therefore give false rather than throw.
        for (String bad : new String[]{"12800000000", "1380000000", "138000000001", "23800000000",
                "1380000000a", "+8613800000", " 13800000000", "", null}) {
            assertFalse(String.valueOf(bad), rules.isPhoneNumber(bad));
        }
        for (String good : new String[]{"abc123", "ABCDEF", "123456", "a1b2c3d4e5f6g7h8"}) {
            assertTrue(good, rules.isPassword(good));
        }
        // Passwords are 6 to 16 letters or digits: the 5- and 17-character values fail while the
        // 16-character one above passes. A space, a punctuation mark and six non-Latin letters
        // also fail, as do empty and null.
        for (String bad : new String[]{"abc12", "a1b2c3d4e5f6g7h8i", "abc 123", "abc12!", "密码密码密码", "", null}) {
            assertFalse(String.valueOf(bad), rules.isPassword(bad));
        }
        // Accepted addresses start with http or https in either letter case and may carry a port,
        // a query and a fragment.
        for (String good : new String[]{"http://www.shop.example/wap/tmpl/member/favorites.html",
                "https://media.audio.example:8080/a.mp3?x=1#t", "HTTP://example.com"}) {
            assertTrue(good, rules.isURL(good));
        }
        // Rejected are a host without a scheme, another scheme, a scheme with no host, a space in
        // the host, a bare code, the empty string and null.
        for (String bad : new String[]{"www.shop.example", "ftp://shop.example/", "http://", "http://a b.com",
                "A1B2C3", "", null}) {
            assertFalse(String.valueOf(bad), rules.isURL(bad));
        }
    }

    /** Stores a book the way AudioDetailActivity does after a download: the book row, then its attachments. */
    @Test
    public void databaseHelperFindsAStoredBookByCodeGradeAndNameAndDeletesIt() {
        // The helper is opened on the Robolectric application context and closed at the end of the
        // test.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        Book book = new Book();
        book.setBookInfoId(1001);
        book.setBookName("三年级英语听力");
        book.setGrade("3");
        book.setCode("A1B2C3");
        book.setTerm(1);
        // insertBook reports one stored row. The delete step later relies on book.getBookID()
        // naming that row, so the insert must leave the generated id on this object.
        assertEquals(1, helper.insertBook(book));
        for (int attId : new int[]{5001, 5002}) {
            BookAttachement att = new BookAttachement();
            att.setAttID(attId);
            att.setFileName("Unit " + attId);
            att.setBook(book);
            // The attachment is tied to its book twice, by setBook and by the book info id 1001.
            // That id is the key that findBookAttachementByBookInfoID and
            // deleteBookAttachementByBookInfoID use.
            att.setInBookInfoCode(1001);
            assertEquals(1, helper.insertBookAtt(att));
        }
        // A second book with a different code and grade gives each search something it must leave
        // out.
        Book other = new Book();
        other.setBookInfoId(1002);
        other.setBookName("八年级语文");
        other.setGrade("8");
        other.setCode("D4E5F6");
        helper.insertBook(other);

        // findByCode returns the book with its attachment collection filled, and the loop below
        // reads that collection.
        List<Book> byCode = helper.findByCode("A1B2C3");
        assertEquals(1, byCode.size());
        List<String> names = new ArrayList<String>();
        for (BookAttachement att : byCode.get(0).getBookAtts()) {
            names.add(att.getFileName());
        }
        assertEquals(2, names.size());
        assertTrue(names.contains("Unit 5001") && names.contains("Unit 5002"));
        // An unknown code gives an empty list, not null.
        assertTrue(helper.findByCode("Z9Y8X7").isEmpty());

        assertEquals(1, helper.findBookByGrade("3").size());
        assertEquals("八年级语文", helper.findBookByGrade("8").get(0).getBookName());
        assertEquals("三年级英语听力", helper.findBookByFuzzySearch("英语").get(0).getBookName());
        // The fragment 年级 occurs inside both names, so the fuzzy search matches a substring
        // anywhere in the name and returns 2.
        assertEquals(2, helper.findBookByFuzzySearch("年级").size());
        assertTrue(helper.findBookByFuzzySearch("数学").isEmpty());
        assertEquals(2, helper.findBookAttachementByBookInfoID(1001).size());

        // as DefaultFragment / TimeListFragment delete a book: the row by id, then its attachments
        assertEquals(1, helper.deleteBookById(book.getBookID()));
        // Two attachments were stored under 1001, so the delete count is 2.
        assertEquals(2, helper.deleteBookAttachementByBookInfoID(1001));
        assertTrue(helper.findByCode("A1B2C3").isEmpty());
        // A missing id gives null from findByBookId, while the list queries give empty lists.
        assertNull(helper.findByBookId(book.getBookID()));
        assertTrue(helper.findBookAttachementByBookInfoID(1001).isEmpty());
        // Only the second book remains.
        assertEquals(1, helper.findAllBook().size());
        helper.close();
    }
}
