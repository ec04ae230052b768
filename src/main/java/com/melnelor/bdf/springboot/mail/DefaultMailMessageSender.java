/*
 * Adapts the MailMessageSender contract to MailHelper: both shorter send overloads delegate to the
 * four-argument send, which sends HTML mail from the configured default sender.
 */
package com.melnelor.bdf.springboot.mail;

import com.melnelor.bdf.base.common.message.MailMessageSender;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DefaultMailMessageSender implements MailMessageSender {
    @Autowired
    MailHelper mailHelper;//使用JavaMailSender构造

    @Override
    public boolean send(String mail, String content) {
        return this.send(mail,null,null,content);
    }

    @Override
    public boolean send(Collection<String> mails, String content) {
        // Each address is sent separately and empty ones are skipped, yet the method returns true
        // regardless.
        for(String mail:mails) {
            this.send(mail, null, null, content);
        }
        return true;
    }

    @Override
    public boolean send(String mail, String personal, String subject, String content) {
        // A null or empty address returns false without calling MailHelper, while a blank string
        // such as a single space still passes.
        if(StringUtils.isNotEmpty(mail)) {
            mailHelper.sendHtmlMail(mail,personal, subject, content);
            return true;
        }
        return false;
    }
}
