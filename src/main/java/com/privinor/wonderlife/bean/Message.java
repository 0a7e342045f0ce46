/*
 * Pairs a Chat with the Retrofit call that sends it. The one-argument constructor builds that call
 * itself. Chat type 1 sends the content as the first submitQuestion argument with null second; any
 * other type sends an empty string first and the content second.
 */
package com.privinor.wonderlife.bean;

import app.api.ApiRequests2;

import retrofit2.Call;

public class Message {
    private Chat chat;
    private Call<String> call;
    private boolean success = false;

    public Call<String> getCall() {
        return call;
    }


    public Chat getChat() {
        return chat;
    }


    public Message(Chat chat, Call<String> call) {
        this.chat = chat;
        this.call = call;
    }

    /**
     * chat must be non-null, because getType is called on it at once.
     */
    public Message(Chat chat) {
        this.chat = chat;
        if (chat.getType() == 1) {
            call = ApiRequests2.submitQuestion(chat.getContent(), null);
        } else {
            call = ApiRequests2.submitQuestion("", chat.getContent());
        }
    }
}
