/*
 * Sends mail through Spring's JavaMailSender. The text and HTML overloads fill in missing values
 * (no recipient name, then the configured default sender) and all converge on sendMail with the
 * html flag set. sendMail rejects a missing mail sender, sender address or recipient, builds a
 * multipart MIME message, and turns any failure while building or sending into a
 * BusinessException.
 */
package com.melnelor.bdf.springboot.mail;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.util.base.StringUtil;

import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

/**
 * 邮件服务
 */
@Service
public class MailHelper {

    @Autowired
    private JavaMailSender mailSender;

    /**
     * The empty default after the colon makes this an empty string, not null, when the property is
     * absent, so sendMail treats it as no display name.
     */
    @Value("${spring.mail.personal:}")
    private String defaultFromPersonal;

    /**
     * This also becomes an empty string when unset, and sendMail checks the sender address only
     * for null.
     */
    @Value("${spring.mail.username:}")
    private String defaultFromMail;

    public void sendTextMail(String to, String subject, String text) {
        sendTextMail(to, null, subject, text);
    }

    public void sendTextMail(String to, String toPersonal, String subject, String text) {
        sendTextMail(defaultFromMail, defaultFromPersonal, to, toPersonal, subject, text);
    }

    public void sendTextMail(String fromMail, String fromPersonal, String toMail, String toPersonal, String subject, String text) {
        sendMail(fromMail, fromPersonal, toMail, toPersonal, subject, text, false);
    }

    public void sendHtmlMail(String toMail, String subject, String text) {
        sendHtmlMail(toMail, null, subject, text);
    }

    public void sendHtmlMail(String toMail, String toPersonal, String subject, String text) {
        sendHtmlMail(defaultFromMail, defaultFromPersonal, toMail, toPersonal, subject, text);
    }

    public void sendHtmlMail(String fromMail, String fromPersonal, String toMail, String toPersonal, String subject, String text) {
        sendMail(fromMail, fromPersonal, toMail, toPersonal, subject, text, true);
    }

    public void sendMail(String fromMail, String fromPersonal, String toMail, String toPersonal, String subject, String text, boolean html) {
        if (mailSender == null) {
            throw new BusinessException("未配置邮件发送器，无法发送邮件，请联系管理员");
        }
        if (fromMail == null) {
            throw new BusinessException("缺少发件人地址，无法发送邮件，请联系管理员");
        }
        if (toMail == null) {
            throw new BusinessException("缺少收件人地址，无法发送邮件，请联系管理员");
        }
        MimeMessage mimeMessage = mailSender.createMimeMessage();
        // 使用MimeMessageHelper，就可以直接指定附件等信息，且设置的邮箱内容可以包含文字和HTML代码
        try {
            // Passing true makes the message multipart, so attachments or inline parts can sit
            // alongside the body.
            MimeMessageHelper helper = new MimeMessageHelper(mimeMessage, true);
            // 设置发件人邮箱地址
            if (StringUtil.isEmpty(fromPersonal)) {
                helper.setFrom(fromMail);
            } else {
                helper.setFrom(fromMail, fromPersonal);
            }
            // 设置收件人邮箱地址
            if (StringUtil.isEmpty(toPersonal)) {
                helper.addTo(toMail);
            } else {
                helper.addTo(toMail, toPersonal);
            }
            // 设置邮件的主题
            if (subject != null) {
                helper.setSubject(subject);
            }
            // The html flag chooses whether the body goes out as HTML or as plain text.
            helper.setText(text, html);
            // 发送邮件
            mailSender.send(mimeMessage);
        } catch (Exception e) {
            // Messaging, encoding and Spring mail send errors are all wrapped here together with
            // the caught exception.
            throw new BusinessException(e, "邮件发送失败，请联系管理员");
        }
    }
}
