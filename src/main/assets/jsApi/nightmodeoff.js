(function(){var s=document.getElementById('talsalin-night-mode');if(s){s.parentNode.removeChild(s);}})();
