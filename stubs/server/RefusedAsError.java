/*
 * Stand-in for the real payment server (test use only): marks a message whose screen takes every
 * answered reply as success (login, register, SMS code, security question). Its refusals go out
 * as 31xx codes instead of 1xxx, which the plug-in shows as an error alert with the message
 * (CommunicatorPool: a code starting with "3", other than 3001, goes to onError).
 */
package paymentserver;

interface RefusedAsError extends MessageHandler {
}
