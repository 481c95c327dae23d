/*
 * Stand-in for the real payment server (test use only): marks a message whose screen takes every
 * answered reply as success (login, register, SMS code, security question, merchant info). Its
 * refusals go out as 3 and the code without its second digit (1002 as 3102, 2005 as 3205), which
 * the plug-in shows as an error alert with the message (CommunicatorPool: a code starting with
 * "3", other than 3001, goes to onError); 3xxx codes go out as they are.
 */
package paymentserver;

interface RefusedAsError extends MessageHandler {
}
