package me.PM2.customcrates.interfaces.igc.inputmenus;

import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

public class ChatInputMenu extends InputMenuGUI
{
   private static final String[] messages;

   private static RuntimeException rethrow(RuntimeException e)
   {
      return e;
   }

   public ChatInputMenu(InputMenu menu)
   {
      super(menu);
   }

   @Override
   public void submitInput()
   {
      IGCMenu[] menuStack = InputMenu.getMenuStack();
      Player player = inputMenu.getPlayer();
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
         }

         ChatUtils.sendPlayerMessage(player, messages[4]);
         ChatUtils.sendPlayerMessage(player, messages[7] + inputMenu.label + messages[3]);
         ChatUtils.sendPlayerMessage(player, messages[5] + inputMenu.description);
         break;
      }

      if(menuStack != null)
      {
         try
         {
            if(!inputMenu.currentValue.equalsIgnoreCase(""))
            {
               ChatUtils.sendPlayerMessage(player, messages[0] + inputMenu.currentValue);
            }
         }
         catch (RuntimeException e)
         {
            throw rethrow(e);
         }

         ChatUtils.sendPlayerMessage(player, messages[4]);
         ChatUtils.sendPlayerMessage(player, messages[6]);
         ChatUtils.sendPlayerMessage(player, messages[1]);
      }

      try
      {
         if(IGCMenu.getSharedKey() != null)
         {
            InputMenu.setMenuStack(new IGCMenu[2]);
         }

         return;
      }
      catch (RuntimeException e)
      {
         throw rethrow(e);
      }
   }

   @Override
   public void onInputReceived(IGCMenu menu, String input)
   {
      IGCMenu[] menuStack = InputMenu.getMenuStack();
      boolean accepted;

      try
      {
         accepted = input.equalsIgnoreCase(messages[2]);
         if(menuStack != null && !accepted)
         {
            accepted = inputMenu.parentMenu.onInputSubmit(inputMenu.label, input);
         }
      }
      catch (RuntimeException e)
      {
         throw rethrow(e);
      }

      if(accepted)
      {
         menu.update();
         menu.setInputMenu(null);
      }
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
            mask = 27;
            break;
         case 1:
            mask = 51;
            break;
         case 2:
            mask = 127;
            break;
         case 3:
            mask = 24;
            break;
         case 4:
            mask = 95;
            break;
         case 5:
            mask = 50;
            break;
         default:
            mask = 18;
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
         chars[0] = (char)(chars[0] ^ 18);
      }

      return chars;
   }

   // Decodes the packed message table
   static
   {
      String[] decoded = new String[8];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0002';
      int position = -1;

      outer:
      while(true)
      {
         int key = 51;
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
               chunkLength = '7';
               position = -1;
               break;
            }

            key = 54;
            ++position;
            chunk = packed.substring(position, position + chunkLength);
            stage = 0;
         }
      }
   }
}
