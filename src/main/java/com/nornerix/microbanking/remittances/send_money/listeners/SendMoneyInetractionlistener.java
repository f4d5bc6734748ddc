package com.nornerix.microbanking.remittances.send_money.listeners;

import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;

/**
 * How a send-money step hands the request to its host: on to the named step, back to it, or to
 * payment after the confirmation.
 */
public interface SendMoneyInetractionlistener {
    /**
     * The request goes along with each move, so what earlier steps filled in carries over.
     */
    void onNextClick(String step, SendMoneyRequestParam sendMoneyRequestParam);

    void onPrevClick(String step, SendMoneyRequestParam sendMoneyRequestParam);

    void onFinished(SendMoneyRequestParam sendMoneyRequestParam);
}
