package me.PM2.customcrates.interfaces.igc.inputmenus;

import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

public class AnvilInputMenu extends InputMenuGUI
{
   private static final String[] messages;

   private static RuntimeException rethrow(RuntimeException e)
   {
      return e;
   }

   @Override
   public void onInputReceived(IGCMenu menu, String input) {}

   public AnvilInputMenu(InputMenu menu)
   {
      super(menu);
   }

   public void onCancel() {}

   public void onVisibilityChanged(boolean visible) {}

   @Override
   public void submitInput()
   {
      Player player = inputMenu.getPlayer();
      IGCMenu[] menuStack = InputMenu.getMenuStack();
      player.closeInventory();

      int blankLines = 0;

      // Clear the chat window before showing the prompt
      while(true)
      {
         if(blankLines < 20)
         {
            try
            {
               ChatUtils.sendPlayerMessage(player, "");
               ++blankLines;
               if(menuStack == null)
               {
                  break;
               }

               if(menuStack != null)
               {
                  continue;
               }
            }
            catch (RuntimeException e)
            {
               throw rethrow(e);
            }

            IGCMenu.setSharedKey(messages[0]);
         }

         ChatUtils.sendPlayerMessage(player, messages[2]);
         ChatUtils.sendPlayerMessage(player, messages[7] + inputMenu.label + messages[8]);
         ChatUtils.sendPlayerMessage(player, messages[6] + inputMenu.description);
         break;
      }

      if(menuStack == null)
      {
         return;
      }

      try
      {
         if(!inputMenu.currentValue.equalsIgnoreCase(""))
         {
            ChatUtils.sendPlayerMessage(player, messages[4] + inputMenu.currentValue);
         }
      }
      catch (RuntimeException e)
      {
         throw rethrow(e);
      }

      ChatUtils.sendPlayerMessage(player, messages[2]);
      ChatUtils.sendPlayerMessage(player, messages[5]);
      ChatUtils.sendPlayerMessage(player, messages[3]);
      ChatUtils.sendPlayerMessage(player, messages[1]);
   }

   private static String decodeString(int key, char[] chars)
   {
      int length = chars.length;

      for(int index = 0; index < length; ++index)
      {
         int mask;
         switch(index % 7)
         {
         case 0:
            mask = 31;
            break;
         case 1:
            mask = 26;
            break;
         case 2:
            mask = 42;
            break;
         case 3:
            mask = 50;
            break;
         case 4:
            mask = 84;
            break;
         case 5:
            mask = 21;
            break;
         default:
            mask = 39;
         }

         chars[index] = (char)(chars[index] ^ (key ^ mask));
      }

      return (new String(chars)).intern();
   }

   private static char[] toKeyChars(String value)
   {
      char[] chars = value.toCharArray();

      if(chars.length < 2)
      {
         chars[0] = (char)(chars[0] ^ 39);
      }

      return chars;
   }

   // Decodes the packed message table
   static
   {
      String[] decoded = new String[9];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0005';
      int position = -1;

      outer:
      while(true)
      {
         int key = 48;
         ++position;
         String chunk = packed.substring(position, position + chunkLength);
         int stage = -1;

         while(true)
         {
            String value = decodeString(key, toKeyChars(chunk));
            switch(stage)
            {
            case 0:
               decoded[count++] = value;
               if((position += chunkLength) < packedLength)
               {
                  chunkLength = packed.charAt(position);
                  break;
               }

               messages = decoded;
               break outer;
            default:
               decoded[count++] = value;
               if((position += chunkLength) < packedLength)
               {
                  chunkLength = packed.charAt(position);
                  continue outer;
               }

               packed = "";
               packedLength = "".length();
               chunkLength = '"';
               position = -1;
               break;
            }

            key = 2;
            ++position;
            chunk = packed.substring(position, position + chunkLength);
            stage = 0;
         }
      }
   }
}
