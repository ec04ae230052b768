/*
 * Boots a Spring Boot context from this class, looks up the MailMessageSender bean, sends one mail
 * and prints whether the send returned true.
 */
package com.melnelor.bdf.springboot.mail;

import com.melnelor.bdf.base.common.message.MailMessageSender;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Example host application: sends one HTML mail.
 * Arguments: recipient address, subject, content.
 */
@SpringBootApplication
public class MailExample {

    public static void main(String[] args) {
        // Try-with-resources closes the context after the send, so the program ends instead of
        // staying up.
        try (ConfigurableApplicationContext context = SpringApplication.run(MailExample.class, args)) {
            MailMessageSender sender = context.getBean(MailMessageSender.class);
            // The personal name is null, so the recipient gets no display name; fewer than three
            // arguments throws ArrayIndexOutOfBoundsException.
            System.out.println(sender.send(args[0], null, args[1], args[2]));
        }
    }
}
