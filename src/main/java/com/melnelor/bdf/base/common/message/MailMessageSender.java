package com.melnelor.bdf.base.common.message;

import java.util.Collection;

/**
 * Sends mail messages for the rest of the framework.
 */
public interface MailMessageSender {
    boolean send(String mail, String content);

    boolean send(Collection<String> mails, String content);

    boolean send(String mail, String personal, String subject, String content);
}
