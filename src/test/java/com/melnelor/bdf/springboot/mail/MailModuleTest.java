/*
 * Integration tests that boot the Spring context and check what the MailMessageSender bean and
 * MailHelper deliver to an in-process GreenMail SMTP server. Each test starts the server first and
 * stops it afterwards. The tests check headers, content type and recipients, and that empty
 * addresses are skipped. They also check the BusinessException messages raised for a missing
 * sender setup, a missing address or a failed connection.
 */
package com.melnelor.bdf.springboot.mail;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.base.common.message.MailMessageSender;

import java.util.Arrays;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mail.MailSendException;

@SpringBootTest
class MailModuleTest {

    @Autowired
    MailMessageSender sender;

    @Autowired
    MailHelper mailHelper;

    /**
     * JUnit Jupiter makes a new test instance per test method by default, so each test gets a
     * fresh server with an empty received-message list.
     */
    GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);

    @BeforeEach
    void start() {
        greenMail.start();
    }

    @AfterEach
    void stop() {
        greenMail.stop();
    }

    @Test
    void sendsHtmlMailFromConfiguredSender() throws Exception {
        assertThat(sender.send("to@example.com", "Receiver", "主题", "<b>hello</b>")).isTrue();
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertThat(received).hasSize(1);
        // The call passes no sender, so this address and display name must come from
        // configuration.
        assertThat(received[0].getFrom()[0].toString()).isEqualTo("Mail Example <noreply@example.com>");
        assertThat(received[0].getRecipients(Message.RecipientType.TO)[0].toString())
                .isEqualTo("Receiver <to@example.com>");
        assertThat(received[0].getSubject()).isEqualTo("主题");
        // getBody returns the raw body including MIME part headers, which is why the content type
        // can be matched as text.
        assertThat(GreenMailUtil.getBody(received[0])).contains("text/html", "<b>hello</b>");

        assertThat(sender.send("short@example.com", "short")).isTrue();
        // An empty address makes send return false without delivering, so the count below stays at
        // two.
        assertThat(sender.send("", "nothing")).isFalse();
        received = greenMail.getReceivedMessages();
        assertThat(received).hasSize(2);
        // The two-argument form sets no display name, so only the bare address appears.
        assertThat(received[1].getAllRecipients()[0].toString()).isEqualTo("short@example.com");
    }

    @Test
    void sendsToEachAddressOfCollection() throws Exception {
        // The empty entry is skipped while the call still returns true, leaving two messages in
        // list order.
        assertThat(sender.send(Arrays.asList("a@example.com", "", "b@example.com"), "content")).isTrue();
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertThat(received).extracting(m -> m.getAllRecipients()[0].toString())
                .containsExactly("a@example.com", "b@example.com");
        // The collection form sets no subject.
        assertThat(received).extracting(MimeMessage::getSubject).containsOnlyNulls();
    }

    @Test
    void sendsTextMailFromGivenSender() throws Exception {
        mailHelper.sendTextMail("from@example.com", "Sender", "to@example.com", null, "subject", "plain");
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertThat(received).hasSize(1);
        assertThat(received[0].getFrom()[0].toString()).isEqualTo("Sender <from@example.com>");
        assertThat(GreenMailUtil.getBody(received[0])).contains("text/plain", "plain");
    }

    @Test
    void failuresBecomeBusinessExceptions() {
        // A MailHelper created with new sits outside Spring and has no sender configured, which
        // should raise the unconfigured-sender message.
        assertThatThrownBy(() -> new MailHelper().sendTextMail("to@example.com", "subject", "text"))
                .isInstanceOf(BusinessException.class).hasMessage("未配置邮件发送器，无法发送邮件，请联系管理员");
        assertThatThrownBy(() -> mailHelper.sendHtmlMail(null, "subject", "text"))
                .isInstanceOf(BusinessException.class).hasMessage("缺少收件人地址，无法发送邮件，请联系管理员");
        assertThatThrownBy(() -> mailHelper.sendTextMail(null, null, "to@example.com", null, "subject", "text"))
                .isInstanceOf(BusinessException.class).hasMessage("缺少发件人地址，无法发送邮件，请联系管理员");
        // Stopping the server makes the next connection fail, which should surface as a
        // BusinessException wrapping Spring's MailSendException.
        greenMail.stop();
        assertThatThrownBy(() -> sender.send("to@example.com", "content"))
                .isInstanceOf(BusinessException.class).hasMessage("邮件发送失败，请联系管理员")
                .hasCauseInstanceOf(MailSendException.class);
    }
}
