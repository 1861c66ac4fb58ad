/*
 * Provides the assistant's prompt text by fixing the display name and delegating each other
 * overridden template method to the PromptTemplates defaults.
 */
package app.assistant;

import ai.prompt.PromptTemplates;

public final class AssistantStrings implements PromptTemplates {
   private final String name = "Coachline Travel Assistant";

   /**
    * Package-private, so only code in app.assistant can create instances.
    */
   AssistantStrings() {
   }

   @Override
   public String getAssistantName() {
      return this.name;
   }

   @Override
   public String getBookingRequest(int value) {
      return PromptTemplates.super.getBookingRequest(value);
   }

   @Override
   public String getTransportModes() {
      return PromptTemplates.super.getTransportModes();
   }

   @Override
   public String buildGreetingPrompt(String first, String second, String third) {
      return PromptTemplates.super.buildGreetingPrompt(first, second, third);
   }

   @Override
   public String getSystemPrompt() {
      return PromptTemplates.super.getSystemPrompt();
   }
}
